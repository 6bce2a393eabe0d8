/*
 * Shows a shield power-up icon inside a looping circle animation until it is collected. The
 * constructor sets a 1.16 square container with zero-offset bounds and takes the circle animation
 * and the shield region from Assets. render draws both while collected is false, and setCollected
 * marks the object collected, playing a sound only when asked.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpShield extends AbstractGameObject {
	public Animation	animPowerupContainer;
	public boolean		isActive;
	public boolean		collected;
	
	private TextureRegion	shieldTexture;
	
	public Vector2 shieldDimension;
	
	public PowerUpShield () {
		init();
	}

	private void init () {
		dimension.set(1.1607143f, 1.1607143f);
		shieldDimension = new Vector2();
		shieldDimension.set(0.8035714f, 0.76785713f);
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		animPowerupContainer = Assets.instance.collectibleItems.animItemCircle;
		shieldTexture = Assets.instance.collectibleItems.shieldPowerup;
		setAnimation(animPowerupContainer);
		isActive = false;
		collected = false;
	}

	public void render (SpriteBatch batch) {
		if(!collected) {
			
			// The 0.18 offset on both axes puts the 0.80 by 0.77 icon at 0.18 to 0.98 across and
			// 0.18 to 0.95 up inside the circle, which is drawn over it next.
			batch.draw(shieldTexture.getTexture(), position.x + 0.17857143f, position.y + 0.17857143f, origin.x,
					origin.y, shieldDimension.x, shieldDimension.y, scale.x, scale.y, rotation,
					shieldTexture.getRegionX(), shieldTexture.getRegionY(), shieldTexture.getRegionWidth(),
					shieldTexture.getRegionHeight(), false, false);
			
			TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
			batch.draw(regBubble.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
					scale.x, scale.y, rotation, regBubble.getRegionX(), regBubble.getRegionY(), regBubble.getRegionWidth(),
					regBubble.getRegionHeight(), false, false);
		}
	}
	
	public void setCollected(boolean useSound) {
		if(useSound)
			AudioManager.instance.play(Assets.instance.sounds.powerupCollected);
		collected = true;
	}
}
