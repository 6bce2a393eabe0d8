/*
 * Game entry point that keeps the platform handlers it is given and opens the loading screen when
 * the application is created.
 */
package com.solverix.bubbles.era;

import com.solverix.bubbles.era.screens.DirectedGame;
import com.solverix.bubbles.era.screens.LoadingScreen;
import com.solverix.bubbles.era.screens.transitions.ScreenTransition;
import com.solverix.bubbles.era.screens.transitions.ScreenTransitionFade;

public class BubblesEraGame extends DirectedGame {

    /**
     * Stores each handler in fields inherited from DirectedGame; none of them is checked for null
     * here.
     */
    public BubblesEraGame(IabInterface requestHandler, AdsRequestHandler adsRequestHandler, IsAdsFreeRequestHandler isAdsFreeHandles, EmailClientRequestHandler emailClientRequestHandler, GoogleAnalyticsHandler googleAnalyticsHandler) {
        myRequestHandler = requestHandler;
        myAdsHandler = adsRequestHandler;
        myIsAdsFreeHandles = isAdsFreeHandles;
        myEmailClientHandler = emailClientRequestHandler;
        myGoogleAnalyticsHandler = googleAnalyticsHandler;
    }

    @Override
    public void create() {
        // Start game at loading screen
        ScreenTransition transition = ScreenTransitionFade.init(0.50f);
        // The first screen comes in through a 0.5-second fade transition rather than being set
        // directly.
        setScreen(new LoadingScreen(this), transition);
    }
}
