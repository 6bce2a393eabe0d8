/*
 * Receives the answer from IsAdsFreeRequestHandler.isShowAdsOwned about whether the ads-free item
 * is owned.
 */
package com.solverix.bubbles.era.android;

public interface IsAdsFreeCallbackHandler {
    void isAdsFreeOwnedResult(boolean result);
}
