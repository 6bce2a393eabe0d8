/*
 * Root game object whose constructor stores the five platform handlers in fields inherited from
 * DirectedGame, where other code such as DialogBuyBalloons reads them through the game reference.
 * create then opens a LoadingScreen with a half-second fade.
 */
package com.solverix.bubbles.era.android;

import com.solverix.bubbles.era.android.screens.DirectedGame;
import com.solverix.bubbles.era.android.screens.LoadingScreen;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;

public class BubblesEraGame extends DirectedGame {

    public BubblesEraGame(AdsRequestHandler myAdsHandler, IsAdsFreeRequestHandler myIsAdsFreeHandles, EmailClientRequestHandler myEmailClientHandler, GoogleAnalyticsHandler myGoogleAnalyticsHandler, VideoAdsRequest myUnityVideoAdsHandler) {
        this.myAdsHandler = myAdsHandler;
        this.myIsAdsFreeHandles = myIsAdsFreeHandles;
        this.myEmailClientHandler = myEmailClientHandler;
        this.myGoogleAnalyticsHandler = myGoogleAnalyticsHandler;
        this.myUnityVideoAdsHandler = myUnityVideoAdsHandler;
    }
    @Override
    public void create() {

        // create runs after construction, so every handler is already set when LoadingScreen
        // receives this game.
        final ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
        setScreen(new LoadingScreen(this), transition);
    }
}
