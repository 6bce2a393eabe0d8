/*
 * Shows a double-coins icon inside a looping bubble animation until it is collected. The
 * constructor fixes the sizes and bounds and takes the shared regions from Assets. render draws
 * both layers while collected is false; setCollected plays the use sound and sets the flag, after
 * which render draws nothing.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpDoubleCoins extends AbstractGameObject {
	public Animation	animItemBubble;
	public boolean		isActive;
	public boolean		collected;
	private TextureRegion	doubleCoinsTexture;
	public Vector2 doubleCoinsDimension;
	
	public PowerUpDoubleCoins () {
		init();
	}

	private void init () {
		dimension.set(1.4107143f, 1.1607143f);
		doubleCoinsDimension = new Vector2();
		doubleCoinsDimension.set(0.82142860f, 0.91071427f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		doubleCoinsTexture = Assets.instance.collectibleItems.doubleCoinsPowerup;
		setAnimation(animItemBubble);
		// Bounds start at a zero offset and carry only the 1.41 by 1.16 size of the bubble.
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}

	public void render (SpriteBatch batch) {
		if(!collected) {			
			// The icon is drawn first, so the bubble frame drawn next in the same batch lies over
			// it; offsets 0.23 and 0.125 put the right edge of the 0.82-wide icon at about 1.05,
			// inside the 1.41-wide bubble.
			batch.draw(doubleCoinsTexture.getTexture(), position.x + 0.23214285f, position.y + 0.125f, origin.x,
					origin.y, doubleCoinsDimension.x, doubleCoinsDimension.y, scale.x, scale.y, rotation,
					doubleCoinsTexture.getRegionX(), doubleCoinsTexture.getRegionY(), doubleCoinsTexture.getRegionWidth(),
					doubleCoinsTexture.getRegionHeight(), false, false);
			
			TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
			batch.draw(regBubble.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
					scale.x, scale.y, rotation, regBubble.getRegionX(), regBubble.getRegionY(), regBubble.getRegionWidth(),
					regBubble.getRegionHeight(), false, false);
		}
	}
	
	public void setCollected() {
		AudioManager.instance.play(Assets.instance.sounds.powerupUse);
		collected = true;
	}
}
