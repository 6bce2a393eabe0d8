/*
 * Builds the game with desktop implementations of the ad, ads-free, email, analytics and video-ad
 * handlers and of the purchase manager, then opens an LWJGL3 window the size of the GUI viewport
 * and runs it. createGame and createConfiguration are public so that a test harness can start the
 * same game and window setup without going through main.
 */
package com.solverix.bubbles.era.android;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.solverix.bubbles.era.android.stubs.AdsFreeNotOwned;
import com.solverix.bubbles.era.android.stubs.LogAnalytics;
import com.solverix.bubbles.era.android.stubs.LogEmailShare;
import com.solverix.bubbles.era.android.stubs.NoInterstitialAds;
import com.solverix.bubbles.era.android.stubs.UnpaidPurchaseManager;
import com.solverix.bubbles.era.android.stubs.WatchedVideoAds;
import com.solverix.bubbles.era.android.util.Constants;

/**
 * Starts the game in a desktop window, with the stand-ins of the platform services.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        new Lwjgl3Application(createGame(), createConfiguration());
    }

    public static BubblesEraGame createGame() {
        BubblesEraGame game = new BubblesEraGame(new NoInterstitialAds(), new AdsFreeNotOwned(),
                new LogEmailShare(), new LogAnalytics(), new WatchedVideoAds());
        // Must be assigned before the first setScreen, because DirectedGame installs the purchase
        // manager only at that point.
        game.purchaseManager = new UnpaidPurchaseManager();
        return game;
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bubbles Era");
        // The viewport constants are cast to int, which truncates them to whole pixels for the
        // window size.
        config.setWindowedMode((int) Constants.VIEWPORT_GUI_WIDTH, (int) Constants.VIEWPORT_GUI_HEIGHT);
        return config;
    }
}
