/*
 * Base class for the game's screens, serving both as a libGDX Screen and as an input adapter. It
 * keeps the DirectedGame it was built with and leaves each subclass to supply its lifecycle
 * methods and the input processor that should receive events while it is active.
 */
package com.solverix.bubbles.era.android.screens;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.solverix.bubbles.era.android.game.Assets;

public abstract class AbstractGameScreen extends InputAdapter implements Screen {


    protected DirectedGame game;

    public AbstractGameScreen(DirectedGame game) {
        this.game = game;
    }

    public abstract void render(float deltaTime);

    public abstract void resize(int width, int height);

    public abstract void show();

    public abstract void hide();

    public abstract void pause();

    public void resume() {
    }

    public abstract InputProcessor getInputProcessor();

    /**
     * Acts on the static Assets.instance rather than on anything this screen created, so disposing
     * any subclass that does not override this also disposes that shared object.
     */
    public void dispose() {
        Assets.instance.dispose();
    }
}
