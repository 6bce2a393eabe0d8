/*
 * Blends two screen textures: the current one at full opacity, with the next one drawn over it at
 * an alpha eased from linear progress by Interpolation.fade. init returns one shared instance and
 * overwrites its duration, so the latest init call sets the duration for every holder.
 */
package com.solverix.bubbles.era.android.screens.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

// cross-fade from the current screen to the next one
public class ScreenTransitionFade implements ScreenTransition {

	private static final ScreenTransitionFade instance = new ScreenTransitionFade();
	private float duration;

	public static ScreenTransitionFade init(float duration) {
		instance.duration = duration;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
		float w = currScreen.getWidth();
		float h = currScreen.getHeight();
		// Example: progress 0.5 stays 0.5, while 0.25 eases to about 0.10 and 0.75 to about 0.90,
		// so the change is slow at both ends.
		alpha = Interpolation.fade.apply(alpha);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// One unit maps to one buffer pixel, so each texture exactly fills the view.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.begin();
		// Frame buffer textures are upside down, so both are drawn flipped on y.
		batch.setColor(1, 1, 1, 1);
		batch.draw(currScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, (int) w, (int) h, false, true);
		batch.setColor(1, 1, 1, alpha);
		batch.draw(nextScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, (int) w, (int) h, false, true);
		batch.end();
		// The batch is shared, so the color is reset to keep the next user from drawing with this
		// transition's alpha.
		batch.setColor(1, 1, 1, 1);
	}
}
