/*
 * Invisible game object used only for its collision rectangle, sized from its dimension at
 * construction; render draws nothing.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FailZone extends AbstractGameObject {

    public FailZone() {
        init();
    }

    private void init() {
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {

    }
}
