/*
 * Shows a jump power-up icon inside a looping bubble animation until it is collected. Construction
 * fixes the 1.41 by 1.16 bubble, the zero-offset bounds and the Assets regions. render layers icon
 * and bubble while collected is false, and setCollected plays the use sound and stops rendering.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpJump extends AbstractGameObject {
	public Animation	animItemBubble;
	public boolean		isActive;
	public boolean		collected;
	private TextureRegion	jumpTexture;
	public Vector2 jumpDimension;
	
	public PowerUpJump () {
		init();
	}

	private void init () {
		dimension.set(1.4107143f, 1.1607143f);
		jumpDimension = new Vector2();
		jumpDimension.set(0.83928573f, 0.76785713f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		jumpTexture = Assets.instance.collectibleItems.jumpPowerup;
		setAnimation(animItemBubble);
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}

	public void render (SpriteBatch batch) {
		if(!collected) {			
			// The icon is drawn first so the bubble covers it; 0.29 plus 0.84 puts its right edge
			// near 1.13, and 0.20 plus 0.77 puts its top near 0.96, both inside the bubble.
			batch.draw(jumpTexture.getTexture(), position.x + 0.2857143f, position.y + 0.19642857f, origin.x,
					origin.y, jumpDimension.x, jumpDimension.y, scale.x, scale.y, rotation,
					jumpTexture.getRegionX(), jumpTexture.getRegionY(), jumpTexture.getRegionWidth(),
					jumpTexture.getRegionHeight(), false, false);
			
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
