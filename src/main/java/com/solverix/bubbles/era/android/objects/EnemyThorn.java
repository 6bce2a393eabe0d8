/*
 * A hazard that draws nothing, starts inactive, and takes its bounds from its dimension when
 * constructed.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Still hazard on which the dino loses a life. It cannot be killed; its art is in the map, so
 * nothing is drawn and only its bounds are used.
 */
public class EnemyThorn extends AbstractGameObject {

	public boolean isActive;

	public EnemyThorn () {
		init();
	}

	private void init() {
		// Bounds copy dimension as it is now; a later change to dimension does not resize them.
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
	}

	@Override
	public void render(SpriteBatch batch) {}

}
