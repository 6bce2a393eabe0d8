/*
 * Shows an extra-life icon inside a looping bubble animation until it is collected. Construction
 * sets the bubble size, the zero-offset bounds and the Assets regions, and render draws icon and
 * bubble while collected is false.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpLife extends AbstractGameObject {
	public Animation	animItemBubble;
	public boolean		isActive;
	public boolean		collected;
	private TextureRegion	lifeTexture;
	public Vector2 lifeDimension;
	
	public PowerUpLife () {
		init();
	}

	private void init () {
		dimension.set(1.4107143f, 1.1607143f);
		lifeDimension = new Vector2();
		lifeDimension.set(0.78571427f, 0.78571427f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		lifeTexture = Assets.instance.collectibleItems.lifePowerup;
		setAnimation(animItemBubble);
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}

	public void render (SpriteBatch batch) {
		if(!collected) {			
			// With offsets 0.3125 and 0.1875, the 0.79 square icon spans 0.31 to 1.10 across and
			// 0.19 to 0.97 up, and the bubble drawn next lies over it.
			batch.draw(lifeTexture.getTexture(), position.x + 0.3125f, position.y + 0.1875f, origin.x,
					origin.y, lifeDimension.x, lifeDimension.y, scale.x, scale.y, rotation,
					lifeTexture.getRegionX(), lifeTexture.getRegionY(), lifeTexture.getRegionWidth(),
					lifeTexture.getRegionHeight(), false, false);
			
			TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
			batch.draw(regBubble.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
					scale.x, scale.y, rotation, regBubble.getRegionX(), regBubble.getRegionY(), regBubble.getRegionWidth(),
					regBubble.getRegionHeight(), false, false);
		}
	}
	
	/**
	 * Plays the life sound rather than the power-up use sound, then sets collected so render skips
	 * the object.
	 */
	public void setCollected() {
		AudioManager.instance.play(Assets.instance.sounds.lifeCollected);
		collected = true;
	}
}
