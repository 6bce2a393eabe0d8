/*
 * Callback that receives whether the ads-free purchase is owned.
 */
package com.solverix.bubbles.era;

public interface IsAdsFreeCallbackHandler {
    public void isAdsFreeOwnedResult(boolean ownedItems);
}
