/*
 * Ownership query for the ads-free item, with the answer going to the callback that is passed in.
 */
package com.solverix.bubbles.era.android;

public interface IsAdsFreeRequestHandler {
    void isShowAdsOwned(IsAdsFreeCallbackHandler handler);
}
