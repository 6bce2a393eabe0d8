/*
 * Checks the home screen and where it leads: the first save written on a fresh install, navigation
 * to the worlds, levels, shop and upgrade screens, the sound toggle, share and store links, the
 * quit dialog and the rating prompt. startGame runs once for the class; it starts the game and
 * replaces Gdx.net so that requests to open pages are recorded in openedUris instead of being
 * carried out. Most tests begin with freshHome, which deletes the local save before a new
 * HomeScreen is shown. Where a test depends on stored preferences, it presets or reloads them
 * inside onRender.
 */
package com.solverix.bubbles.era.android;

import static com.solverix.bubbles.era.android.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.solverix.bubbles.era.android.components.DialogRateUs;
import com.solverix.bubbles.era.android.components.DialogYesNo;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.UpgradeItem;
import com.solverix.bubbles.era.android.game.WorldData;
import com.solverix.bubbles.era.android.screens.HomeScreen;
import com.solverix.bubbles.era.android.screens.LevelsScreen;
import com.solverix.bubbles.era.android.screens.ShopScreen;
import com.solverix.bubbles.era.android.screens.UpgradeScreen;
import com.solverix.bubbles.era.android.screens.WorldsScreen;
import com.solverix.bubbles.era.android.stubs.LogEmailShare;
import com.solverix.bubbles.era.android.util.GamePreferences;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenTest {

    /**
     * Shared by all tests and never cleared, so checks use contains rather than the exact
     * contents.
     */
    private static final List<String> openedUris = new ArrayList<String>();
    private static Skin homeSkin;

    @BeforeClass
    public static void startGame() {
        game();
        homeSkin = Assets.instance.skinHomeUI;
        // Records the pages the game asks the platform to open.
        onRender(() -> Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                // Returning true reports success to the game without opening anything.
                openedUris.add(uri);
                return true;
            }
        });
    }

    /** A new home screen on a fresh install: no save yet. */
    private static HomeScreen freshHome() {
        // Deleting the local save file makes the new HomeScreen behave as on a first run.
        onRender(() -> Gdx.files.local("bin/bdta").delete());
        return show(new HomeScreen(game()));
    }

    @Test
    public void firstRunWritesTheDefaultSaveAndALaterRunReadsIt() {
        freshHome();
        GameData saved = saved();
        // The default save must have three worlds, only the first open, priced 0, 6000 and 9000
        // coins, and six upgrade items all at level 0.
        assertEquals(3, saved.getWorldsData().size());
        int[] prices = {0, 6000, 9000};
        for (int i = 0; i < 3; i++) {
            WorldData world = saved.getWorldsData().get(i);
            assertEquals(i == 0, world.isOpen());
            assertEquals(prices[i], world.getPriceCoins());
        }
        for (UpgradeItem item : saved.getUpgradeItems()) assertEquals(0, item.getCurrentLevel());
        assertEquals(6, saved.getUpgradeItems().length);

        // The coins are set to 777 and home is given that save; the screen's private gameData must
        // then show 777.
        saved.setCoins(777);
        HomeScreen home = home(saved);
        assertEquals(777, ((GameData) field(home, "gameData")).getCoins());
    }

    @Test
    public void playOpensTheWorldsAndAnOpenWorldItsLevelsAndBackReturns() {
        freshHome();
        Skin worldsSkin = Assets.instance.skinWorldsLevelsUI;
        tap(homeSkin, "play");
        waitForScreen(WorldsScreen.class);
        tap(worldsSkin, "world_play");
        waitForScreen(LevelsScreen.class);
        // The levels screen's back arrow is found by its up drawable, btn_left.
        tap(buttonWithUp(worldsSkin, "btn_left"));
        waitForScreen(WorldsScreen.class);
        tap(worldsSkin, "back");
        waitForScreen(HomeScreen.class);
    }

    @Test
    public void shopAndUpgradeOpenFromHome() {
        freshHome();
        tap(homeSkin, "shop");
        waitForScreen(ShopScreen.class);
        tap(Assets.instance.skinUpgradeShop, "back");
        waitForScreen(HomeScreen.class);
        tap(homeSkin, "upgrade");
        waitForScreen(UpgradeScreen.class);
    }

    @Test
    public void soundButtonTurnsSoundOffAndOnAndKeepsIt() {
        HomeScreen home = freshHome();
        Actor soundButton = (Actor) field(home, "buttonSound");
        boolean before = GamePreferences.instance.sound;
        // Reloading the preferences after each tap shows that the tap stores the flipped value,
        // and the second tap restores the original one.
        tap(soundButton);
        onRender(() -> GamePreferences.instance.load());
        assertEquals(!before, GamePreferences.instance.sound);
        tap(soundButton);
        onRender(() -> GamePreferences.instance.load());
        assertEquals(before, GamePreferences.instance.sound);
    }

    @Test
    public void shareCallsTheEmailClientAndTheOtherGameOpensItsStorePage() {
        freshHome();
        LogEmailShare email = (LogEmailShare) game().myEmailClientHandler;
        // requests is read first, so the check counts only this tap.
        int requests = email.requests;
        tap(homeSkin, "share");
        assertEquals(requests + 1, email.requests);
        // fizzy_ad must ask the platform to open the other game's store page, which shows up in
        // openedUris.
        tap(homeSkin, "fizzy_ad");
        assertTrue(openedUris.contains("market://details?id=com.doozygames.bubblesvalley"));
    }

    @Test
    public void escapeOpensTheQuitDialogAndNoClosesIt() {
        HomeScreen home = freshHome();
        // ESCAPE must show the quit dialog; no must hide it and take it off the stage, leaving the
        // same HomeScreen current.
        press(Keys.ESCAPE);
        DialogYesNo quit = (DialogYesNo) field(home, "dialogYesNo");
        assertTrue(quit.isShowing);
        tap(Assets.instance.skinDialog, "no");
        assertFalse(quit.isShowing);
        waitFor(() -> quit.getStage() == null);
        assertTrue(screen() == home);
    }

    @Test
    public void thirdHomeVisitAsksForARatingAndFiveStarsStopsTheCounting() {
        onRender(() -> {
            GamePreferences.instance.load();
            // The launch count of 1 and the cleared five-star flag are saved before any home
            // screen is made.
            GamePreferences.instance.numGameLaunches = 1;
            GamePreferences.instance.isFiveStarRatingClicked = false;
            GamePreferences.instance.save();
        });
        HomeScreen home = freshHome();
        // Each new HomeScreen raises numGameLaunches, here from 1 to 2, and half a second later
        // there is still no rating dialog.
        assertEquals(2, GamePreferences.instance.numGameLaunches);
        play(0.5f);
        assertEquals(null, field(home, "dialogRateUs"));

        home = show(new HomeScreen(game()));
        // third is a final copy of home for the lambda; this showing takes the count to 3 and must
        // bring up the rating dialog.
        HomeScreen third = home;
        waitFor(() -> field(third, "dialogRateUs") != null);
        DialogRateUs rateUs = (DialogRateUs) field(home, "dialogRateUs");
        // Tapping five stars must close the dialog and open this game's store page.
        tap((Actor) field(rateUs, "starFiveButton"));
        assertFalse(rateUs.isShowing);
        assertTrue(openedUris.contains("https://play.google.com/store/apps/details?id=com.solverix.bubbles.era.android"));

        // Once five stars has been clicked, another home screen keeps the flag and leaves the
        // launch count at 3.
        show(new HomeScreen(game()));
        assertTrue(GamePreferences.instance.isFiveStarRatingClicked);
        assertEquals(3, GamePreferences.instance.numGameLaunches);
    }
}
