/*
 * Starts the ads-free ownership check, taking the callback that receives the answer.
 */
package com.solverix.bubbles.era;

public interface IsAdsFreeRequestHandler {
    public void isShowAdsOwned(IsAdsFreeCallbackHandler callbackHandler);
}
