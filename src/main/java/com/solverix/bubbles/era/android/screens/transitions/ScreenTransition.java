/*
 * Contract for a screen transition effect that reports its duration and draws the current and next
 * screen textures.
 */
package com.solverix.bubbles.era.android.screens.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// interface for screen transition effects
public interface ScreenTransition {
	public float getDuration();

	public void render(SpriteBatch batch, Texture currentScreen, Texture nextScreen, float alpha);
}
