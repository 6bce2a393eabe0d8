/*
 * An invisible region whose bounds take the size that dimension has at construction; render
 * deliberately draws nothing.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FailZone extends AbstractGameObject {

	public FailZone () {
		init();
	}

	private void init() {
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	@Override
	public void render(SpriteBatch batch) {}

}
