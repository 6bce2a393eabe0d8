/*
 * Platform hooks the game calls to load and show interstitial ads and to show or hide other ads.
 */
package com.solverix.bubbles.era;

public interface AdsRequestHandler {

    void showInterstital();

    public void loadInterstital();

    void showAds(boolean show);
}
