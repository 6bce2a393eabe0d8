/*
 * Shows a freeze icon inside a looping bubble animation until it is collected. The constructor
 * sets the sizes, the bounds and the regions from Assets. render draws icon and bubble while
 * collected is false, and setCollected plays the use sound and hides the object.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpFreeze extends AbstractGameObject {
	public Animation	animItemBubble;
	public boolean		isActive;
	public boolean		collected;
	private TextureRegion	freezeTexture;
	public Vector2 freezeDimension;
	
	public PowerUpFreeze () {
		init();
	}

	private void init () {
		dimension.set(1.4107143f, 1.1607143f);
		freezeDimension = new Vector2();
		freezeDimension.set(0.82142860f, 0.91071427f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		freezeTexture = Assets.instance.collectibleItems.freezePowerup;
		setAnimation(animItemBubble);
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}

	public void render (SpriteBatch batch) {
		if(!collected) {			
			// The icon is drawn before the bubble so the bubble overlays it; with an x offset of
			// 0.30, the 0.82-wide icon ends near 1.13, still inside the 1.41-wide bubble.
			batch.draw(freezeTexture.getTexture(), position.x + 0.30357143f, position.y + 0.125f, origin.x,
					origin.y, freezeDimension.x, freezeDimension.y, scale.x, scale.y, rotation,
					freezeTexture.getRegionX(), freezeTexture.getRegionY(), freezeTexture.getRegionWidth(),
					freezeTexture.getRegionHeight(), false, false);
			
			TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
			batch.draw(regBubble.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
					scale.x, scale.y, rotation, regBubble.getRegionX(), regBubble.getRegionY(), regBubble.getRegionWidth(),
					regBubble.getRegionHeight(), false, false);
		}
	}
	
	/**
	 * The sound and the flag change happen on every call, so a second call plays the sound again.
	 */
	public void setCollected() {
		AudioManager.instance.play(Assets.instance.sounds.powerupUse);
		collected = true;
	}
}
