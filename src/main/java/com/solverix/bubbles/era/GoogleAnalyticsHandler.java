/*
 * Platform hook that passes the current screen name to analytics tracking.
 */
package com.solverix.bubbles.era;

public interface GoogleAnalyticsHandler {
    public void setTrackerScreenName(String screen);

}
