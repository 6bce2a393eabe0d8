/*
 * Screen-change effect contract: a duration, and drawing the current and next screen textures at
 * an alpha.
 */
package com.solverix.bubbles.era.screens.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface ScreenTransition {
	public float getDuration();
	public void render(SpriteBatch batch, Texture curScreenTex, Texture nextScreenTex, float alpha);
}
