/*
 * Starts one game for the whole test run on its own daemon thread and gives tests blocking helpers
 * around it. Reads and input go through onRender, which queues work on the render thread and waits
 * for the result. waitFor polls a condition that way every 20 ms until it holds or times out.
 * Finders walk the visible actors of the stage behind the current input processor, and touch and
 * key helpers call that processor directly, so they act on whichever screen has input.
 */
package com.solverix.bubbles.era.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.screens.AbstractGameScreen;
import com.solverix.bubbles.era.android.screens.DirectedGame;
import com.solverix.bubbles.era.android.screens.HomeScreen;
import com.solverix.bubbles.era.android.util.GamePreferences;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the game as DesktopLauncher joins it, in a real window (under Xvfb on a machine without a
 * display), and drives it as a player would: taps at a button's place and keys, sent through the
 * current screen's input processor. One game serves every test of the run.
 */
public final class GameDriver {

    /**
     * Created once by game(); every helper calls game() first so the window exists.
     */
    private static BubblesEraGame game;
    private static Thread renderThread;

    public static synchronized BubblesEraGame game() {
        if (game == null) {
            // Relative to the working directory; removing the old save and preferences makes the
            // run start like a fresh install.
            new java.io.File("bin/bdta").delete();
            new java.io.File("prefs/bubblesera.prefs").delete();
            game = DesktopLauncher.createGame();
            final Lwjgl3ApplicationConfiguration config = DesktopLauncher.createConfiguration();
            // Preferences go to the local prefs folder, the one cleared above, so GamePreferences
            // starts from its defaults.
            config.setPreferencesConfig("prefs/", Files.FileType.Local);
            // The Lwjgl3Application constructor runs the main loop and returns only when the app
            // exits, so it gets its own thread. As a daemon, that thread does not keep the JVM
            // alive after the tests.
            renderThread = new Thread(() -> new Lwjgl3Application(game, config), "game");
            renderThread.setDaemon(true);
            renderThread.start();
            // Allows up to 120 seconds for the first screen switch to complete, which is when an
            // input processor is set.
            waitFor(() -> screen() instanceof HomeScreen && Gdx.input.getInputProcessor() != null, 120);
            // The rate-us prompt opens only where a test asks for it.
            onRender(() -> {
                GamePreferences.instance.isFiveStarRatingClicked = true;
                GamePreferences.instance.save();
            });
        }
        return game;
    }

    public static <T> T onRender(Callable<T> task) {
        game();
        FutureTask<T> future = new FutureTask<T>(task);
        // Runs inline when already on the render thread, since posting there and then waiting
        // would block the thread that must run the task.
        if (Thread.currentThread() == renderThread) future.run();
        else Gdx.app.postRunnable(future);
        try {
            // An exception in the task, including a failed assertion, comes back wrapped and is
            // rethrown as an AssertionError, as is a 30-second wait with no frame.
            return future.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void onRender(Runnable task) {
        onRender(() -> {
            task.run();
            return null;
        });
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20);
    }

    private static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Gdx.app is null until the application constructor sets it, so early polls only
            // sleep.
            if (Gdx.app != null && onRender(() -> condition.getAsBoolean())) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets the game run for the given seconds of frames. */
    public static void play(float seconds) {
        try {
            // Wall-clock sleep while the game keeps rendering. Each frame's step is capped at 1/60
            // s, so slow frames let less game time pass than the seconds given.
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static AbstractGameScreen screen() {
        // Reads DirectedGame's private currScreen by reflection; during a transition it still
        // holds the old screen.
        return (AbstractGameScreen) field(game, DirectedGame.class, "currScreen");
    }

    /** Switches to the screen as the game does, and waits until it takes input. */
    public static <S extends AbstractGameScreen> S show(S screen) {
        game();
        // A null transition makes the next render complete the switch.
        onRender(() -> game.setScreen(screen, null));
        waitForScreen(screen.getClass());
        return screen;
    }

    public static void waitForScreen(Class<? extends AbstractGameScreen> type) {
        waitFor(() -> type.isInstance(screen()) && Gdx.input.getInputProcessor() != null);
    }

    /** Writes the save, then opens a new home screen, which reads it. */
    public static HomeScreen home(GameData gameData) {
        game();
        onRender(() -> MethodsHelper.instance.writeGameDataToFile(gameData));
        return show(new HomeScreen(game));
    }

    /** The save of a new game, as the first home screen writes it. */
    public static GameData newSave() {
        game();
        onRender(() -> Gdx.files.local("bin/bdta").delete());
        show(new HomeScreen(game));
        return saved();
    }

    /** The save as the game last wrote it. */
    public static GameData saved() {
        return onRender(() -> MethodsHelper.instance.readGameDataFromFile());
    }

    public static Stage stage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // A screen may wrap its stage in a multiplexer, and the first Stage inside is used.
        // Otherwise the processor itself must be a Stage, or the cast fails.
        if (processor instanceof InputMultiplexer) {
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
                if (p instanceof Stage) return (Stage) p;
            }
        }
        return (Stage) processor;
    }

    /** The visible button on the current screen whose style is the skin's style of that name. */
    public static Button button(Skin skin, String styleName) {
        // Matches by identity. skin.optional looks up a style of the button's own style class and
        // gives null when there is none, so a button then matches nothing.
        return button(styleName, b -> b.getStyle() == skin.optional(styleName, b.getStyle().getClass()));
    }

    /** The visible button whose up drawable is the skin's drawable of that name. */
    public static Button buttonWithUp(Skin skin, String drawableName) {
        return button(drawableName, b -> b.getStyle().up == skin.getDrawable(drawableName));
    }

    public static boolean hasButton(Skin skin, String styleName) {
        // Uses the same match as button, but answers false instead of failing when no such button
        // is visible.
        return onRender(() -> find(stage().getRoot(), b -> b.getStyle() == skin.optional(styleName, b.getStyle().getClass())) != null);
    }

    private static Button button(String what, Predicate<Button> matches) {
        Button button = onRender(() -> find(stage().getRoot(), matches));
        assertNotNull("no visible button " + what, button);
        return button;
    }

    private static Button find(Actor actor, Predicate<Button> matches) {
        // An invisible actor hides its whole subtree. The search is depth-first and returns the
        // first match in child order.
        if (!actor.isVisible()) return null;
        if (actor instanceof Button && matches.test((Button) actor)) return (Button) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Button found = find(child, matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a visible label on the current screen shows the text. */
    public static boolean shows(String text) {
        return count(text) > 0;
    }

    /** How many visible labels on the current screen show the text. */
    public static int count(String text) {
        return onRender(() -> count(stage().getRoot(), text));
    }

    private static int count(Actor actor, String text) {
        if (!actor.isVisible()) return 0;
        // Compares the label's whole text exactly.
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return 1;
        int count = 0;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) count += count(child, text);
        }
        return count;
    }

    /** The actor of that name on the current screen. */
    public static Actor named(String name) {
        Actor actor = onRender(() -> stage().getRoot().findActor(name));
        assertNotNull("no actor " + name, actor);
        return actor;
    }

    public static void tap(Skin skin, String styleName) {
        tap(button(skin, styleName));
    }

    /** Touches down and up at the middle of the actor, through the screen's input processor. */
    public static void tap(Actor actor) {
        tap(actor, 0.5f, 0.5f);
    }

    /** Touches down and up at the actor's point given as fractions of its width and height. */
    public static void tap(Actor actor, float x, float y) {
        touch(actor, true, x, y);
        touch(actor, false, x, y);
    }

    /** Holds a touch on the actor while the game runs for the given seconds. */
    public static void hold(Actor actor, float seconds) {
        touch(actor, true, 0.5f, 0.5f);
        play(seconds);
        touch(actor, false, 0.5f, 0.5f);
    }

    private static void touch(Actor actor, boolean down, float x, float y) {
        onRender(() -> {
            assertTrue("not on the stage", actor.getStage() != null);
            // Fractions of the actor's size give a local point, which is mapped to stage and then
            // to screen coordinates, where y grows downward as input events expect.
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() * x, actor.getHeight() * y));
            actor.getStage().stageToScreenCoordinates(point);
            InputProcessor processor = Gdx.input.getInputProcessor();
            // Events go straight to the processor with pointer 0 and the left button, bypassing
            // the window's input queue.
            if (down) processor.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            else processor.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        });
    }

    public static void press(int keycode) {
        onRender(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /** Types the text into the actor that has the keyboard focus. */
    public static void type(String text) {
        onRender(() -> {
            // Sends keyTyped only, with no keyDown or keyUp, for each character in order.
            for (char c : text.toCharArray()) Gdx.input.getInputProcessor().keyTyped(c);
        });
    }

    public static Object field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            // getDeclaredField sees only fields declared by that exact class. That is why
            // DirectedGame is named for currScreen, and why the two-argument form finds only
            // fields declared by the object's own class.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The save a fresh install writes, as the game reads it back, with these coins. */
    public static GameData defaultSave(int coins) {
        GameData gameData = newSave();
        // Only the returned object changes; the file keeps the fresh save until this object is
        // written, for example by home.
        gameData.setCoins(coins);
        return gameData;
    }

    /** Scrolls the pane that holds the actor until the actor is in view, as a swipe would. */
    public static <A extends Actor> A scrolledTo(A actor) {
        onRender(() -> {
            // The actor must sit inside a ScrollPane; the loop climbs parents until it reaches
            // one.
            Actor pane = actor;
            while (!(pane instanceof ScrollPane)) pane = pane.getParent();
            // The target is measured relative to the pane's content, and updateVisualScroll jumps
            // there at once instead of animating.
            Vector2 at = actor.localToAscendantCoordinates(((ScrollPane) pane).getActor(), new Vector2());
            ((ScrollPane) pane).scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
            ((ScrollPane) pane).updateVisualScroll();
        });
        // Waits for a later frame, so the scrolled view has rendered before the caller acts on it.
        onRender(() -> null);
        return actor;
    }

    /** Touches down only, for a button that acts on touchDown and may leave the screen then. */
    public static void touchDown(Actor actor) {
        touch(actor, true, 0.5f, 0.5f);
    }
}
