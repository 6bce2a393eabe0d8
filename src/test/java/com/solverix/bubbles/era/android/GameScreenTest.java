/*
 * Drives the running game on its game screen to check movement, trapping and killing enemies,
 * finishing and failing stages, the pause and power-up dialogs, star scoring and single game
 * objects. Most tests build a save with save(), write it and enter a stage through openStage. They
 * then tap buttons from the HUD skin and the dialog skin, and read the WorldController's private
 * counters with field(). Changes to live game objects are made inside onRender lambdas, and
 * waitFor or play let frames pass before a check. Anything that must outlast the stage is read
 * back from the save file through saved().
 */
package com.solverix.bubbles.era.android;

import static com.solverix.bubbles.era.android.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.StageData;
import com.solverix.bubbles.era.android.game.WorldController;
import com.solverix.bubbles.era.android.objects.Bubble;
import com.solverix.bubbles.era.android.objects.ElevatorHorizontal;
import com.solverix.bubbles.era.android.objects.ElevatorHorizontalLine;
import com.solverix.bubbles.era.android.objects.EnemyBrainer;
import com.solverix.bubbles.era.android.objects.EnemyElm;
import com.solverix.bubbles.era.android.objects.EnemyGorgon;
import com.solverix.bubbles.era.android.objects.EnemyPtera;
import com.solverix.bubbles.era.android.objects.EnemyThorn;
import com.solverix.bubbles.era.android.objects.GoldCoin;
import com.solverix.bubbles.era.android.objects.PlayerDino;
import com.solverix.bubbles.era.android.objects.Terrain;
import com.solverix.bubbles.era.android.screens.GameScreen;
import com.solverix.bubbles.era.android.screens.LevelsScreen;
import com.solverix.bubbles.era.android.screens.ShopScreen;
import com.solverix.bubbles.era.android.stubs.NoInterstitialAds;
import com.solverix.bubbles.era.android.util.GamePreferences;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GameScreenTest {

    private static Skin hud() {
        return Assets.instance.skinGameUI;
    }

    /**
     * Reads the current screen's private worldController by reflection, so after a stage is
     * reopened it returns the new controller, not the one from before.
     */
    private static WorldController world() {
        return (WorldController) field(screen(), "worldController");
    }

    /**
     * Goes through world() each time, so it always gives the dino of the level now running.
     */
    private static PlayerDino dino() {
        return world().level.playerDino;
    }

    /** A new game's save with the first stages of world 1 passed. */
    private static GameData save(int stagesPassed, int coins) {
        // Stages are numbered from 1 and appended in order to world index 0, so save(3, 100) holds
        // stages 1, 2 and 3 as passed plus 100 coins, while save(0, 0) adds no stage at all.
        GameData data = newSave();
        for (int i = 1; i <= stagesPassed; i++) {
            StageData stage = new StageData();
            stage.setStage(i);
            stage.setPassed(true);
            data.getWorldsData().get(0).getStagesData().add(stage);
        }
        data.setCoins(coins);
        return data;
    }

    /** Opens the stage of world 1 from its levels screen, and lets the dino land. */
    private static WorldController openStage(GameData data, int stage) {
        // The save is written to file before the levels screen appears, so the file and the screen
        // start from the same data.
        onRender(() -> MethodsHelper.instance.writeGameDataToFile(data));
        show(new LevelsScreen(game(), data, 1));
        // The stage button is found by its name, the stage number as text, for example "2".
        tap(named(Integer.toString(stage)));
        waitForScreen(GameScreen.class);
        play(0.5f);
        return world();
    }

    @Test
    public void leftRightJumpAndFireMoveTheDino() {
        openStage(save(1, 0), 2);
        float x = dino().position.x;
        // Each hold must move the dino more than half a unit: 0.3 s to the right, then 0.3 s to
        // the left from the new spot.
        hold(button(hud(), "button_right"), 0.3f);
        assertTrue(dino().position.x > x + 0.5f);
        x = dino().position.x;
        hold(button(hud(), "button_left"), 0.3f);
        assertTrue(dino().position.x < x - 0.5f);
        float y = dino().position.y;
        // A 0.2 s jump must lift the dino over half a unit, and a further second of play must
        // bring it back to within 0.1 of the starting height y.
        hold(button(hud(), "button_jump"), 0.2f);
        assertTrue(dino().position.y > y + 0.5f);
        play(1f);
        assertEquals(y, dino().position.y, 0.1f);
        // One tap fires exactly one bubble, which is still in fireBubbles when the size is read.
        tap(button(hud(), "button_fire"));
        assertEquals(1, dino().fireBubbles.size);
        // A range shorter than the pop still pops the bubble there, before it meets anything.
        Bubble shortRange = new Bubble(PlayerDino.VIEW_DIRECTION.RIGHT, 0.1f);
        // The bubble is placed 0.1 ahead of the dino and 0.9 above its position, so with range 0.1
        // it must be gone before its x passes start + 1.5.
        float start = dino().position.x + 0.1f;
        onRender(() -> {
            shortRange.position.set(start, dino().position.y + 0.9f);
            dino().fireBubbles.add(shortRange);
        });
        // contains with identity set to true looks for this very Bubble object, not for an equal
        // one.
        waitFor(() -> !dino().fireBubbles.contains(shortRange, true));
        assertTrue(shortRange.position.x < start + 1.5f);

        // Two seconds walking left and then a second of play must leave the dino at or right of
        // the right edge of terrain piece 1. numDinoLives must still be 2 and no Dialog may be on
        // the stage, so the wall stops the dino without costing anything.
        hold(button(hud(), "button_left"), 2f);
        play(1f);
        Terrain wall = world().level.terrain.get(1);
        assertTrue(dino().position.x >= wall.bounds.x + wall.bounds.width);
        assertEquals(2, field(world(), "numDinoLives"));
        assertFalse(onRender(() -> {
            for (Actor actor : stage().getActors()) if (actor instanceof Dialog) return true;
            return false;
        }));
    }

    /** Fires a bubble at the gorgon from the left, and waits until it is trapped. */
    private static void trap(EnemyGorgon gorgon) {
        onRender(() -> {
            dino().viewDirection = PlayerDino.VIEW_DIRECTION.RIGHT;
            // Placing the dino 2.5 units left of the gorgon and facing right puts the gorgon in
            // the bubble's path; waitFor then blocks until isFrozen is set.
            dino().position.x = gorgon.position.x - 2.5f;
        });
        tap(button(hud(), "button_fire"));
        waitFor(() -> gorgon.isFrozen);
    }

    @Test
    public void aBubbleTrapsAnEnemyThatATouchThenKillsAndAnUntrappedOneCostsALife() {
        WorldController world = openStage(save(1, 0), 2);
        EnemyGorgon gorgon = world.level.enemiesGorgon.first();
        trap(gorgon);
        assertEquals(2, field(world, "numDinoLives"));
        // Walking into the trapped gorgon for 0.6 s must remove it from enemiesGorgon and count
        // one kill, with numDinoLives unchanged at 2.
        hold(button(hud(), "button_right"), 0.6f);
        assertEquals(0, world.level.enemiesGorgon.size);
        assertEquals(1, field(world, "numKilledEnemiesInStage"));
        assertEquals(2, field(world, "numDinoLives"));

        // A fresh openStage gives a new WorldController, so this half starts with an untrapped
        // gorgon and lives back at 2.
        world = openStage(save(1, 0), 2);
        EnemyGorgon untrapped = world.level.enemiesGorgon.first();
        onRender(() -> dino().position.x = untrapped.position.x - 1.5f);
        // world is reassigned above, so the lambda needs this effectively final copy.
        WorldController running = world;
        // With the dino 1.5 units left of the free gorgon, lives must drop from 2 to 1 while the
        // gorgon stays unfrozen.
        waitFor(() -> (int) field(running, "numDinoLives") == 1);
        assertFalse(untrapped.isFrozen);
    }

    private static Skin dialogs() {
        return Assets.instance.skinDialog;
    }

    /** Takes the stage's coins and key on the way, then taps the door button. */
    private static void finishStage(boolean coins) {
        if (coins) {
            // The coins are copied to an array inside onRender first, so the loop walks a snapshot
            // that is unaffected by whatever the game does to goldcoins while they are collected.
            for (GoldCoin coin : onRender(() -> world().level.goldcoins.toArray(GoldCoin.class))) {
                // Each coin, and then the key, is reached by setting the dino's position at height
                // 3.2 and waiting for collected.
                onRender(() -> dino().position.set(coin.position.x, 3.2f));
                waitFor(() -> coin.collected);
            }
        }
        onRender(() -> dino().position.set(world().level.keyLevel.position.x, 3.2f));
        waitFor(() -> world().level.keyLevel.collected);
        // The dino is set 0.3 right of the first cave door before the door button is tapped; the
        // results dialog is recognised by its replay button.
        onRender(() -> dino().position.set(world().level.cavesDoor.first().position.x + 0.3f, 3.2f));
        tap(button(hud(), "button_door"));
        waitFor(() -> hasButton(dialogs(), "replay"));
    }

    private static StageData savedStage(int stage) {
        // Stage numbers start at 1, so stage 4 is index 3 in world 0's list; this relies on the
        // list staying in stage order, as save() builds it.
        return saved().getWorldsData().get(0).getStagesData().get(stage - 1);
    }

    @Test
    public void theKeyOpensTheDoorToTheResultsAndNextStageFollowsAnInterstitialFromStageFour() {
        onRender(() -> {
            // lastTimeAdShow is zeroed and saved before the stage opens, so the ad timing starts
            // from zero for the interstitial check below.
            GamePreferences.instance.lastTimeAdShow = 0;
            GamePreferences.instance.save();
        });
        openStage(save(3, 100), 4);
        finishStage(true);
        // The three stage coins on top of 100 give 103, and with no enemy killed, stage 4 is saved
        // as passed with one star.
        assertEquals(103, saved().getCoins());
        assertTrue(savedStage(4).isPassed());
        assertEquals(1, savedStage(4).getNumStars());

        NoInterstitialAds ads = (NoInterstitialAds) game().myAdsHandler;
        // shown is read before the tap, so the check counts only the interstitial that follows it,
        // not ads shown earlier in the run.
        int shown = ads.shown;
        // The first next-stage tap must show exactly one interstitial and keep currentStage at 4.
        // Only the second tap moves to stage 5, and the wait also needs an input processor to be
        // set.
        tap(button(dialogs(), "next-stage"));
        assertEquals(shown + 1, ads.shown);
        assertEquals(4, field(world(), "currentStage"));
        tap(button(dialogs(), "next-stage"));
        waitFor(() -> (int) field(world(), "currentStage") == 5 && Gdx.input.getInputProcessor() != null);
    }

    @Test
    public void replayRestartsTheStageAndLevelsOpensTheLevelsScreen() {
        // The checks after replay read this same controller, so replay must reset it: coin score 0
        // and key not collected.
        WorldController world = openStage(save(1, 0), 2);
        finishStage(true);
        tap(button(dialogs(), "replay"));
        assertEquals(0, field(world, "goldCoinScoreInStage"));
        assertFalse(world.level.keyLevel.collected);
        // The results dialog must be gone after replay; the second finish skips the coins, and
        // levels leads to the LevelsScreen.
        assertFalse(hasButton(dialogs(), "replay"));
        finishStage(false);
        tap(button(dialogs(), "levels"));
        waitForScreen(LevelsScreen.class);
    }

    @Test
    public void losingEveryLifeOffersALifeForAVideoAndClosingItFailsTheStage() {
        WorldController world = openStage(save(1, 0), 2);
        // Setting y to -1.5 drops the dino below the stage, and this first fall must bring up the
        // video offer.
        onRender(() -> dino().position.y = -1.5f);
        waitFor(() -> hasButton(dialogs(), "watch_video_reward_blue"));
        // Watching the video must give back one life, clear stopUpdatingScreen and reset the
        // dino's end animation to ANIMATION_NOT_STARTED.
        tap(button(dialogs(), "watch_video_reward_blue"));
        waitFor(() -> (int) field(world, "numDinoLives") == 1);
        assertFalse((boolean) field(world, "stopUpdatingScreen"));
        assertEquals(PlayerDino.DINO_END_STATE.ANIMATION_NOT_STARTED, dino().dinoEndSate);

        // A second fall shows a dialog with close; closing it must lead to the failed dialog with
        // buy-next-stage and the text Level 2 failed.
        onRender(() -> dino().position.y = -1.5f);
        waitFor(() -> hasButton(dialogs(), "close"));
        tap(button(dialogs(), "close"));
        waitFor(() -> hasButton(dialogs(), "buy-next-stage"));
        assertTrue(shows("Level 2 failed"));
    }

    @Test
    public void thePauseDialogResumesReplaysAndLeadsToTheLevelsAndTheShop() {
        WorldController world = openStage(save(1, 0), 2);
        // Each of play, close and replay on the pause dialog must clear stopUpdatingScreen at
        // once, and the loop waits for the play button to disappear before pausing again.
        for (String resume : new String[] {"play", "close", "replay"}) {
            tap(button(hud(), "button_pause"));
            assertTrue((boolean) field(world, "stopUpdatingScreen"));
            tap(button(dialogs(), resume));
            assertFalse((boolean) field(world, "stopUpdatingScreen"));
            waitFor(() -> !hasButton(dialogs(), "play"));
        }
        // shop leads to ShopScreen; the stage is then reopened from scratch to check the levels
        // button.
        tap(button(hud(), "button_pause"));
        tap(button(dialogs(), "shop"));
        waitForScreen(ShopScreen.class);
        openStage(save(1, 0), 2);
        tap(button(hud(), "button_pause"));
        tap(button(dialogs(), "levels"));
        waitForScreen(LevelsScreen.class);
    }

    @Test
    public void aShieldABalloonAndAHiddenStepAreUsedFromStock() {
        GameData data = save(1, 0);
        // Two of each are in stock, so each use must leave 1 in the save file read back by
        // saved(), which shows that the use is written at once.
        data.setPowerupShield(2);
        data.setPowerupBalloon(2);
        data.setPowerupHiddenStep(2);
        WorldController world = openStage(data, 2);
        // The shield sets powerUpShield.hasPowerup, the balloon puts the dino in a bubble, and the
        // hidden step sets isHiddenStepPowerUpUsed; each is checked right after its tap.
        tap(button(hud(), "button_use_shield"));
        assertTrue(dino().powerUpShield.hasPowerup);
        tap(button(hud(), "button_use_balloon"));
        assertTrue(dino().isDinoInBubble);
        tap(button(hud(), "button_use_hidden_step"));
        assertTrue((boolean) field(world, "isHiddenStepPowerUpUsed"));
        GameData saved = saved();
        assertEquals(1, saved.getPowerupShield());
        assertEquals(1, saved.getPowerupBalloon());
        assertEquals(1, saved.getPowerupHiddenStep());
    }

    @Test
    public void withNoneInStockEachPowerUpOpensItsBuyDialog() {
        // Each pair holds the HUD button and the prefix of that power-up's buy-dialog buttons, so
        // shield gives shield_1, shield_5, shield_pay and shield_video.
        String[][] powerUps = {{"button_use_shield", "shield"}, {"button_use_balloon", "balloon"},
                {"button_use_hidden_step", "hidden"}};
        for (String[] powerUp : powerUps) {
            // Each pass reopens the stage from a new save. The 610 coins pay exactly one single
            // and one five-pack, ending at 0 coins and a stock of 1 + 5 = 6.
            openStage(save(1, 610), 2);
            tap(button(hud(), powerUp[0]));
            tap(button(dialogs(), powerUp[1] + "_1"));
            tap(button(dialogs(), powerUp[1] + "_5"));
            assertEquals(0, saved().getCoins());
            assertEquals(6, stock(saved(), powerUp[1]));
            // With 0 coins a single must give Coins Missing. pay must give Error purchasing, since
            // no payNextPurchase comes before it. The video must add one, taking the stock from 6
            // to 7 with coins untouched.
            tap(button(dialogs(), powerUp[1] + "_1"));
            closeOk("Coins Missing");
            tap(button(dialogs(), powerUp[1] + "_pay"));
            closeOk("Error purchasing");
            tap(button(dialogs(), powerUp[1] + "_video"));
            waitFor(() -> stock(saved(), powerUp[1]) == 7);
            assertEquals(0, saved().getCoins());
        }
    }

    /** Waits for the message, then closes it (and each dialog that shows it) with Yes. */
    private static void closeOk(String title) {
        waitFor(() -> shows(title));
        // Several dialogs can show the same title, and each yes must lower the count by one; with
        // two open, that is two taps, waiting first for 1 and then for 0.
        for (int open = count(title); open > 0; open--) {
            // The tap goes to the dialog on top.
            tap(button(dialogs(), "yes"));
            // left is a final copy for the lambda, since open changes on every pass.
            int left = open - 1;
            waitFor(() -> count(title) == left);
        }
    }

    /**
     * Any name other than shield or balloon reads the hidden-step stock, which matches hidden in
     * the table of the power-up test.
     */
    private static int stock(GameData data, String powerUp) {
        if (powerUp.equals("shield")) return data.getPowerupShield();
        if (powerUp.equals("balloon")) return data.getPowerupBalloon();
        return data.getPowerupHiddenStep();
    }

    @Test
    public void aVideoDoublesTheStageCoinsOnTheResults() {
        // Finishing adds the 3 stage coins, taking 50 to 53; the video adds those 3 again for 56,
        // and the results must show 3 x 2.
        openStage(save(1, 50), 2);
        finishStage(true);
        assertEquals(53, saved().getCoins());
        tap(button(dialogs(), "watch_video_reward_blue"));
        waitFor(() -> saved().getCoins() == 56);
        assertTrue(shows("3 x 2"));
    }

    @Test
    public void anInfoPanelOpensItsDialogAndClosingItResumesPlay() {
        // save(0, 0) passes no stage, so stage 1 is opened; standing on its first info panel must
        // open the Controls dialog and pause play.
        WorldController world = openStage(save(0, 0), 1);
        onRender(() -> dino().position.x = world.level.infoPanels.first().position.x);
        waitFor(() -> shows("Controls"));
        assertTrue((boolean) field(world, "stopUpdatingScreen"));
        // The dino is moved to x 3 before close is tapped, and closing must clear
        // stopUpdatingScreen.
        onRender(() -> dino().position.x = 3);
        tap(button(dialogs(), "close"));
        assertFalse((boolean) field(world, "stopUpdatingScreen"));
    }

    /** Stars as the stage would give them, with that many coins taken and enemies killed. */
    private static int stars(WorldController world, int coins, int kills) {
        // Every call overwrites the coins' collected flags and the kill count through reflection,
        // so calls don't add up. It then invokes the private calculateStarsEarnedInStage and
        // returns its result.
        return onRender(() -> {
            // i < coins marks exactly the first coins entries, so with three coins in the level,
            // coins = 1 leaves two uncollected.
            for (int i = 0; i < world.level.goldcoins.size; i++) world.level.goldcoins.get(i).collected = i < coins;
            Field killed = WorldController.class.getDeclaredField("numKilledEnemiesInStage");
            killed.setAccessible(true);
            killed.setInt(world, kills);
            Method stars = WorldController.class.getDeclaredMethod("calculateStarsEarnedInStage");
            stars.setAccessible(true);
            return (int) stars.invoke(world);
        });
    }

    @Test
    public void starsWeighKillsTwiceAsMuchAsCoins() {
        WorldController world = openStage(save(1, 0), 2);
        // On this stage's three coins, all coins plus one kill give 3 stars, one kill alone gives
        // 2, all coins alone give 1, and a single coin gives 0.
        assertEquals(3, stars(world, 3, 1));
        assertEquals(2, stars(world, 0, 1));
        assertEquals(1, stars(world, 3, 0));
        assertEquals(0, stars(world, 1, 0));
        // After numTotalKillingEnemiesInStage is set to 0, all three coins with no kill must give
        // 3 stars.
        onRender(() -> {
            Field total = WorldController.class.getDeclaredField("numTotalKillingEnemiesInStage");
            total.setAccessible(true);
            total.setInt(world, 0);
            return null;
        });
        assertEquals(3, stars(world, 3, 0));
    }

    @Test
    public void aReleasedBrainerWalksAtItsFirstSpeedAnElmHidesForItsWholeAnimationAndAPteraLeavesNoTint() {
        WorldController world = openStage(save(1, 0), 2);
        // terminalVelocity.x is read when the brainer is created and again after a freeze and
        // release, and the two values must match exactly, with delta 0.
        float[] speeds = onRender(() -> {
            EnemyBrainer brainer = new EnemyBrainer(world.level.terrain, world.level.terrainEnemy, 1f);
            float first = brainer.terminalVelocity.x;
            brainer.setFrozen(true);
            brainer.setFrozen(false);
            return new float[] {first, brainer.terminalVelocity.x};
        });
        assertEquals(speeds[0], speeds[1], 0f);
        EnemyElm.STATE afterHiding = onRender(() -> {
            // The elm is stepped at 1/60 s until it leaves RUN and then one step more, and it must
            // still be in HIDE, so hiding lasts longer than a single frame.
            EnemyElm elm = new EnemyElm(world.level.terrain, world.level.terrainEnemy, 1f);
            while (elm.elmState == EnemyElm.STATE.RUN) elm.update(1 / 60f);
            elm.update(1 / 60f);
            return elm.elmState;
        });
        assertEquals(EnemyElm.STATE.HIDE, afterHiding);
        Color after = onRender(() -> {
            // Rendering a ptera that has hasFeatherPowerup set must leave the batch colour WHITE.
            EnemyPtera ptera = new EnemyPtera(world.level.terrain, world.level.terrainEnemy, 1f);
            ptera.hasFeatherPowerup = true;
            SpriteBatch batch = new SpriteBatch();
            batch.begin();
            ptera.render(batch);
            // cpy keeps the value, because libGDX's getColor returns the batch's own Color object,
            // which is then ended and disposed.
            Color color = batch.getColor().cpy();
            batch.end();
            batch.dispose();
            return color;
        });
        assertEquals(Color.WHITE, after);
    }

    @Test
    public void aHorizontalElevatorMovesTwoUnitsASecond() {
        float x = onRender(() -> {
            ElevatorHorizontalLine line = new ElevatorHorizontalLine();
            line.dimension.set(10, 1);
            ElevatorHorizontal elevator = new ElevatorHorizontal(line, 1);
            elevator.isActive = true;
            for (int i = 0; i < 60; i++) elevator.update(1 / 60f);
            return elevator.position.x;
        });
        assertEquals(2f, x, 0.05f);
    }

    @Test
    public void aTrappedEnemyEscapesAfterTheBubblePowerTimeAndTheShieldLastsTheShieldTime() {
        GameData data = save(1, 0);
        // Upgrade items 2 and 4 are set to 0.5 and item 3 to 9, with one shield in stock.
        data.getUpgradeItems()[2].setCurrentValue(0.5f);
        data.getUpgradeItems()[3].setCurrentValue(9f);
        data.getUpgradeItems()[4].setCurrentValue(0.5f);
        data.setPowerupShield(1);
        WorldController world = openStage(data, 2);
        EnemyGorgon gorgon = world.level.enemiesGorgon.first();
        trap(gorgon);
        // The dino is moved to x 3, away from the trapped gorgon, before the shield is used.
        onRender(() -> dino().position.x = 3);
        tap(button(hud(), "button_use_shield"));
        assertTrue(dino().powerUpShield.hasPowerup);
        // After 1.5 s of play, longer than the 0.5 values, the gorgon must be free again and the
        // shield gone.
        play(1.5f);
        assertFalse(gorgon.isFrozen);
        assertFalse(dino().powerUpShield.hasPowerup);
    }

    @Test
    public void aThornCostsALife() {
        WorldController world = openStage(save(1, 0), 2);
        onRender(() -> {
            // The thorn is placed at the dino's position with 1 by 1 bounds and added to
            // enemiesThorn; the contact must take lives from 2 to 1.
            EnemyThorn thorn = new EnemyThorn();
            thorn.position.set(dino().position);
            thorn.bounds.set(thorn.position.x, thorn.position.y, 1, 1);
            world.level.enemiesThorn.add(thorn);
        });
        waitFor(() -> (int) field(world, "numDinoLives") == 1);
    }

    @Test
    public void passingTheLastStageOfAWorldOpensTheNextWorld() {
        // With 39 stages passed in world 1, stage 40 is opened straight on a GameScreen rather
        // than through the levels screen, after the save is written as openStage does.
        GameData data = save(39, 0);
        onRender(() -> MethodsHelper.instance.writeGameDataToFile(data));
        show(new GameScreen(game(), data, 1, 40));
        play(0.5f);
        // Finishing stage 40, even without coins, must open world index 1 only and leave index 2
        // closed.
        assertFalse(saved().getWorldsData().get(1).isOpen());
        finishStage(false);
        assertTrue(saved().getWorldsData().get(1).isOpen());
        assertFalse(saved().getWorldsData().get(2).isOpen());
    }
}
