/*
 * Drives the running game through its screens to check buying upgrade levels, unlocking world 2
 * and the buy-next-stage offer after a lost stage. Each test starts from a save made by
 * defaultSave with a chosen coin count. It moves through the screens with taps and screen waits.
 * Then it checks what is on screen (button text, dialog titles read from private fields through
 * field) against what saved() returns afterwards. The helpers upgrades, buyWorld2 and failStage1
 * each start again from home, so tests do not depend on each other.
 */
package com.solverix.bubbles.era.android;

import static com.solverix.bubbles.era.android.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solverix.bubbles.era.android.components.DialogOk;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.UpgradeItem;
import com.solverix.bubbles.era.android.game.WorldController;
import com.solverix.bubbles.era.android.screens.GameScreen;
import com.solverix.bubbles.era.android.screens.HomeScreen;
import com.solverix.bubbles.era.android.screens.LevelsScreen;
import com.solverix.bubbles.era.android.screens.ShopScreen;
import com.solverix.bubbles.era.android.screens.UpgradeScreen;
import com.solverix.bubbles.era.android.screens.WorldsScreen;

import org.junit.Test;

import java.util.function.BooleanSupplier;

public class UpgradeAndWorldsTest {

    /**
     * The cast below holds only once waitForScreen has confirmed an UpgradeScreen is current.
     */
    private static UpgradeScreen upgrades(GameData gameData) {
        home(gameData);
        tap(Assets.instance.skinHomeUI, "upgrade");
        waitForScreen(UpgradeScreen.class);
        return (UpgradeScreen) screen();
    }

    @Test
    public void anUpgradeLevelCostsItsPriceRaisesLevelAndValueAndLevelFiveShowsMax() {
        // 1100 coins with item index 4 (button "5") at level 4: the last level costs 1000 and
        // leaves 100, and that item's value at level 5 is 6.0.
        GameData start = defaultSave(1100);
        start.getUpgradeItems()[4].setCurrentLevel(4);
        UpgradeScreen screen = upgrades(start);
        TextButton shield = scrolledTo((TextButton) named("5"));
        assertEquals("1000", shield.getText().toString());
        tap(shield);
        UpgradeItem item = saved().getUpgradeItems()[4];
        assertEquals(100, saved().getCoins());
        assertEquals(5, item.getCurrentLevel());
        assertEquals(6.0f, item.getCurrentValue(), 0f);
        assertEquals("max", shield.getText().toString());
        // Reaching the top level leaves the screen's ok dialog titled Max level.
        assertEquals("Max level", field(field(screen, "dialogOk"), "dialogTitle"));

        // The same screen shown again updates the price it shows now.
        show(new HomeScreen(game()));
        show(screen);
        TextButton speed = scrolledTo((TextButton) named("1"));
        tap(speed);
        assertEquals(0, saved().getCoins());
        assertEquals("400", speed.getText().toString());
    }

    @Test
    public void upgradePricesByLevel() {
        // Types 1 to 3 use the first row (sum 3800) and types 4 to 6 the second (sum 2700), so
        // 3*3800 + 3*2700 = 19500 coins buys every level and leaves exactly 0.
        int[][] prices = {{100, 400, 800, 1000, 1500}, {100, 300, 500, 800, 1000}};
        UpgradeScreen screen = upgrades(defaultSave(3 * 3800 + 3 * 2700));
        // Coins are read from the screen's own GameData, so each purchase's cost is checked right
        // after its tap.
        GameData gameData = (GameData) field(screen, "gameData");
        for (int type = 1; type <= 6; type++) {
            TextButton button = scrolledTo((TextButton) named(Integer.toString(type)));
            for (int price : prices[type <= 3 ? 0 : 1]) {
                int coins = gameData.getCoins();
                assertEquals(Integer.toString(price), button.getText().toString());
                tap(button);
                assertEquals(price, coins - gameData.getCoins());
            }
            // After the fifth purchase of a type, tapping its button gives the Max level dialog
            // rather than a sixth charge.
            assertEquals("Max level", ShopScreenTest.okDialog(screen));
        }
        assertEquals(0, gameData.getCoins());
    }

    @Test
    public void tooFewCoinsOpenTheBuyCoinsDialogAndItsYesOpensTheShop() {
        // 99 coins is one short of the first speed level's 100, so nothing is charged and the
        // level stays 0.
        UpgradeScreen screen = upgrades(defaultSave(99));
        tap(named("1"));
        assertEquals("Buy coins", field(field(screen, "dialogYesNo"), "dialogTitle"));
        assertEquals(0, saved().getUpgradeItems()[0].getCurrentLevel());
        assertEquals(99, saved().getCoins());
        tap(Assets.instance.skinDialog, "yes");
        waitForScreen(ShopScreen.class);
    }

    @Test
    public void theInfoButtonOpensTheItemsText() {
        UpgradeScreen screen = upgrades(defaultSave(0));
        // The title asserted below shows the info button found here belongs to Bubble Speed.
        tap(Assets.instance.skinUpgradeShop, "info");
        DialogOk info = (DialogOk) field(screen, "dialogOk");
        assertTrue(info.isShowing);
        assertEquals("Bubble Speed", field(info, "dialogTitle"));
        assertEquals("Bubble speed increase the speed for shooting!", field(info, "dialogText"));
    }

    /** From home, taps the locked world 2 and answers Yes to buying it. */
    private static void buyWorld2(int coins) {
        // Every call starts from a fresh save, so a failed attempt leaves nothing behind for the
        // next one.
        home(defaultSave(coins));
        tap(Assets.instance.skinHomeUI, "play");
        waitForScreen(WorldsScreen.class);
        tap(Assets.instance.skinWorldsLevelsUI, "world_locked");
        touchDown(button(Assets.instance.skinDialog, "yes"));
    }

    @Test
    public void aLockedWorldWithTooFewCoinsLeadsToTheShopAndWithEnoughOpensAndIsSaved() {
        // Unlocking world 2 costs 6000: 5999 leads to the shop with world index 1 still closed,
        // and 6000 opens it and leaves 0 coins.
        buyWorld2(5999);
        waitForScreen(ShopScreen.class);
        assertFalse(saved().getWorldsData().get(1).isOpen());
        buyWorld2(6000);
        assertTrue(saved().getWorldsData().get(1).isOpen());
        // Only the bought world opens; world index 2 stays closed.
        assertFalse(saved().getWorldsData().get(2).isOpen());
        assertEquals(0, saved().getCoins());
        assertTrue(screen() instanceof WorldsScreen);
    }

    /**
     * Opens stage 1-1 from home, walks the dino right past the first tutorial panel into the
     * gorgon, and waits in its way until both lives are lost; declines the extra life. Returns
     * the stage's controller with the failed results dialog open.
     */
    private static WorldController failStage1() {
        home(defaultSave(0));
        tap(Assets.instance.skinHomeUI, "play");
        waitForScreen(WorldsScreen.class);
        tap(Assets.instance.skinWorldsLevelsUI, "world_play");
        waitForScreen(LevelsScreen.class);
        tap(named("1"));
        waitForScreen(GameScreen.class);
        WorldController world = (WorldController) field(screen(), "worldController");
        Actor right = button(Assets.instance.skinGameUI, "button_right");
        // The first walk stops when the tutorial panel appears, and that panel must be closed
        // before walking on.
        walk(right, () -> field(world, "dialogInfoPanel") != null);
        tap(Assets.instance.skinDialog, "close");
        // Walking resumes until numDinoLives drops below 2.
        walk(right, () -> (Integer) field(world, "numDinoLives") < 2);
        waitFor(() -> field(world, "dialogGetLife") != null);
        Actor close = (Actor) field(field(world, "dialogGetLife"), "closeButton");
        // Tapping waits for the close button to become visible first.
        waitFor(close::isVisible);
        tap(close);
        waitFor(() -> field(world, "dialogGameResults") != null);
        return world;
    }

    private static void walk(Actor button, BooleanSupplier until) {
        // At most 50 holds of 0.2 s each, about 10 s of walking. The condition is checked through
        // onRender before every hold, and the walk stops early once it holds. Running out of holds
        // does not fail the test; the waits that follow do.
        for (int i = 0; i < 50 && !onRender(until::getAsBoolean); i++) hold(button, 0.2f);
    }

    @Test
    public void buyingTheNextStageUnpaidShowsTheFailure() {
        WorldController world = failStage1();
        tap(Assets.instance.skinDialog, "buy-next-stage");
        assertEquals("Error purchasing", ShopScreenTest.okDialog(world));
        assertTrue(saved().getWorldsData().get(0).getStagesData().isEmpty());
    }

    @Test
    public void buyingTheNextStagePaidPassesTheStageAndOpensTheNext() {
        failStage1();
        GameScreen stage1 = (GameScreen) screen();
        // Only the next purchase is paid; any purchase after it fails again.
        ShopScreenTest.billing().payNextPurchase();
        tap(Assets.instance.skinDialog, "buy-next-stage");
        // The wait needs a new GameScreen instance on stage 2, not the failed stage's screen,
        // before stage 1 is checked as passed.
        waitFor(() -> screen() instanceof GameScreen && screen() != stage1 && (Integer) field(screen(), "currentStage") == 2);
        assertTrue(saved().getWorldsData().get(0).getStagesData().get(0).isPassed());
    }
}
