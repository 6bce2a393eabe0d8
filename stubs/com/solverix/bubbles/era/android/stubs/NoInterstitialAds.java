// Stand-in for the ad network's interstitial ads, which this machine lacks: it shows nothing.
package com.solverix.bubbles.era.android.stubs;

import com.badlogic.gdx.Gdx;
import com.solverix.bubbles.era.android.AdsRequestHandler;

public class NoInterstitialAds implements AdsRequestHandler {
    public int shown;

    @Override
    public void showInterstital() {
        shown++;
        Gdx.app.log("Ads", "interstitial requested; no ad network here, nothing shown");
    }
}
