/*
 * Draws a collectible balloon power-up: a balloon icon inside an animated looping circle. init
 * sets sizes and textures. setCollected hides the item and plays the pickup sound only when asked
 * to.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpBalloon extends AbstractGameObject {
	public Vector2 balloonDimension;
	private TextureRegion balloonTexture;
	public Animation animPowerupContainer;
	public boolean isActive;
	public boolean collected;
	
	public PowerUpBalloon () {
		init();
	}
	
	private void init () {
		// The circle is square, 1.1607 on each side, and also defines the collision bounds.
		dimension.set(1.1607143f, 1.1607143f);
		balloonDimension = new Vector2();
		balloonDimension.set(0.66071427f, 0.6964286f);
		bounds.set(0, 0, dimension.x, dimension.y);
		animPowerupContainer = Assets.instance.collectibleItems.animItemCircle;
		balloonTexture = Assets.instance.collectibleItems.balloonPowerup;
		setAnimation(animPowerupContainer);
		isActive = false;
		collected = false;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		// A collected balloon is skipped entirely when drawing.
		if (collected) return;
	
		// Draw Balloon
		batch.draw(balloonTexture.getTexture(), position.x + 0.25f,
			position.y + 0.23214285f,
			origin.x, origin.y, balloonDimension.x, balloonDimension.y,
			scale.x, scale.y, rotation,
			balloonTexture.getRegionX(), balloonTexture.getRegionY(),
			balloonTexture.getRegionWidth(), balloonTexture.getRegionHeight(),
			false, false);
		
		// Draw Circle
		TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
		batch.draw(regBubble.getTexture(), position.x, position.y, 
			origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, 
			rotation, regBubble.getRegionX(), regBubble.getRegionY(), 
			regBubble.getRegionWidth(), regBubble.getRegionHeight(), false, false);


	}
	
	/**
	 * With playSound false, the item can be removed silently, for example when a collection should
	 * not be heard.
	 */
	public void setCollected(boolean playSound) {
		if(playSound) {
		AudioManager.instance.play(Assets.instance.sounds.powerupCollected);
		}
		collected = true;
	}
}
