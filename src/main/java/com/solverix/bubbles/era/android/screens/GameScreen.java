/*
 * Runs one stage of one world by building a WorldController and a WorldRenderer in show() and
 * driving both from render(). Each frame advances the controller unless paused, clears to a
 * background colour picked by world number, draws the world, then calls the controller's own
 * render. Because the controller is only created in show(), getInputProcessor() and the
 * Back/Escape handler rely on show() having run first. hide() disposes only the renderer, and the
 * next show() builds a fresh controller and renderer from the stored world and stage numbers.
 */
package com.solverix.bubbles.era.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.WorldController;
import com.solverix.bubbles.era.android.game.WorldRenderer;

public class GameScreen extends AbstractGameScreen {
    private boolean paused;
    private WorldController worldController;
    private WorldRenderer worldRenderer;
    private int currentWorld;
    private int currentStage;
    private GameData gameData;
    private float red, green, blue;

    public GameScreen(DirectedGame game, GameData gd, int world, int levl) {
        super(game);

        gameData = gd;
        currentWorld = world;
        currentStage = levl;

        // Worlds 1 and 3 clear to a light blue (0.400, 0.761, 0.859); any other number, for
        // example world 2, falls to black.
        if (currentWorld == 1 || currentWorld == 3) {
            red = 0.400f;
            green = 0.761f;
            blue = 0.859f;
        } else {
            red = 0;
            green = 0;
            blue = 0;
        }

        // Set GA screen name.
        game.myGoogleAnalyticsHandler.setTrackerScreenName("com.solverix.bubbles.era.android.Play");
    }


    @Override
    public void render(float deltaTime) {

        // Pausing skips only the update; the world is still cleared and drawn and the controller
        // still renders, so the last state stays visible.
        if (!paused) {
            worldController.update(deltaTime);
        }

        Gdx.gl.glClearColor(red, green, blue, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldRenderer.render();

        worldController.render(deltaTime);

    }

    @Override
    public void resize(int width, int height) {
        worldRenderer.resize(width, height);
        worldController.resize(width, height);
    }

    @Override
    public void show() {

        // Both objects are rebuilt on every show, so returning to this screen restarts the stage
        // from the world and stage numbers given to the constructor.
        worldController = new WorldController(game, gameData, currentWorld, currentStage);
        worldRenderer = new WorldRenderer(worldController);
        // Catch the Back key so the game handles it itself
        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void hide() {
        worldRenderer.dispose();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        super.resume();
        paused = false;
    }

    @Override
    public InputProcessor getInputProcessor() {
        // The controller's stage comes first so its widgets see events before the back handler,
        // and since the handler returns false the key is not consumed.
        return new InputMultiplexer(worldController.stage, backProcessor);
    }

    // Check for Back Key and open the pause dialog if needed
    InputProcessor backProcessor = new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {
            // Check if back or escape has been pressed
            if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                // worldController is read at key time, not when this anonymous field is created,
                // so it works once show() has assigned it.
                worldController.createPauseDialog();

            }

            return false;
        }
    };

}
