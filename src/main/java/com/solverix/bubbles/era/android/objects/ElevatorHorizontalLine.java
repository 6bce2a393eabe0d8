/*
 * Adds no drawing; render is empty, so only the inherited position and size matter.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Invisible track of an elevator: Level sets its position and size from the map, and the
 * elevator moves along it.
 */
public class ElevatorHorizontalLine extends AbstractGameObject {

	@Override
	public void render(SpriteBatch batch) {}

}
