/*
 * Shows the hidden-step power-up as a fixed icon inside a looping circle animation, drawn until it
 * is collected. The constructor sizes the 1.16 square container and its zero-offset bounds and
 * takes the circle animation from Assets. render draws the icon and then the circle while
 * collected is false.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpHiddenStep extends AbstractGameObject {
	public Animation	animItemBubble;
	public boolean		isActive;
	public boolean		collected;
	private TextureRegion hiddenStepTexture;
	
	public Vector2 hiddenStepDimension;
	
	public PowerUpHiddenStep () {
		init();
	}

	private void init () {
		dimension.set(1.1607143f, 1.1607143f);
		hiddenStepDimension = new Vector2();
		hiddenStepDimension.set(0.66071427f, 0.6964286f);
		animItemBubble = Assets.instance.collectibleItems.animItemCircle;
		hiddenStepTexture = Assets.instance.collectibleItems.hiddenStepPowerup;
		setAnimation(animItemBubble);
		bounds.set(0.0f, 0.0f, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}

	public void render (SpriteBatch batch) {
		if(!collected) {			
			// The offsets place the 0.66 by 0.70 icon from 0.25 to 0.91 across and from 0.23 to
			// 0.93 up inside the 1.16 circle, which is drawn over it next.
			batch.draw(hiddenStepTexture.getTexture(), position.x+0.25f, position.y+0.23214285f, origin.x,
					origin.y, hiddenStepDimension.x, hiddenStepDimension.y, scale.x, scale.y, rotation,
					hiddenStepTexture.getRegionX(), hiddenStepTexture.getRegionY(), hiddenStepTexture.getRegionWidth(),
					hiddenStepTexture.getRegionHeight(), false, false);
			
			TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
			batch.draw(regBubble.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
					scale.x, scale.y, rotation, regBubble.getRegionX(), regBubble.getRegionY(), regBubble.getRegionWidth(),
					regBubble.getRegionHeight(), false, false);
		}
	}
	
	/**
	 * Unlike the bubble power-ups, the caller decides whether the collect sound plays, so
	 * collected can be set silently. Either way, render stops drawing afterwards.
	 */
	public void setCollected(boolean useSound) {
		if(useSound)
			AudioManager.instance.play(Assets.instance.sounds.powerupCollected);
		collected = true;
	}
}
