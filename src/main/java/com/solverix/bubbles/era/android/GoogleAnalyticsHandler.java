/*
 * Platform hook, passed into BubblesEraGame, for setting the analytics tracker's screen name.
 */
package com.solverix.bubbles.era.android;

public interface GoogleAnalyticsHandler {
    void setTrackerScreenName(String myScreenName);
}
