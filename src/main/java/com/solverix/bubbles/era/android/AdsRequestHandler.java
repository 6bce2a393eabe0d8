/*
 * Platform hook, passed into BubblesEraGame, for showing an interstitial ad.
 */
package com.solverix.bubbles.era.android;

public interface AdsRequestHandler {
    void showInterstital();
}
