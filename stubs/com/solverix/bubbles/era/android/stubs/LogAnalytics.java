// Stand-in for the analytics service, which this machine lacks: it logs the screen name.
package com.solverix.bubbles.era.android.stubs;

import com.badlogic.gdx.Gdx;
import com.solverix.bubbles.era.android.GoogleAnalyticsHandler;

public class LogAnalytics implements GoogleAnalyticsHandler {
    @Override
    public void setTrackerScreenName(String myScreenName) {
        Gdx.app.log("Analytics", "screen " + myScreenName);
    }
}
