/*
 * Draws a looping volcano animation at its position, with a fixed 1.43 by 2.20 size and
 * zero-offset bounds of the same size. Unlike the power-ups, it has no collected state, so render
 * draws it on every call.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.game.Assets;

public class VolcanoBubble extends AbstractGameObject {
	public Animation	animVulcano;
	public boolean		isActive;
	
	public VolcanoBubble () {
		init();
	}

	private void init () {
		dimension.set(1.4285715f, 2.1964285f);
		animVulcano = Assets.instance.staticItems.animVulcano;
		setAnimation(animVulcano);
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		isActive = false;
	}

	public void render (SpriteBatch batch) {
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
				scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
				reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}

}
