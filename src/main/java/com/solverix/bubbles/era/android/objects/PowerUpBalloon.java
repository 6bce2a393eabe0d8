/*
 * Collectible balloon power-up: a balloon icon drawn inside a looping circle animation until
 * collected. render draws the icon first and the animated container over it. setCollected hides
 * the item and plays the pickup sound only when asked.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpBalloon extends AbstractGameObject
{

	public Animation animPowerupContainer;
	
	private TextureRegion balloonTexture;
	
	public Vector2 balloonDimension;

	public boolean isActive;
	public boolean collected;
	

	public PowerUpBalloon() {
		init();
	}

	private void init() 
	{

		dimension.set(1.1607143f,1.1607143f);	
		
		balloonDimension = new Vector2();
		// The icon offsets in render center it: (1.1607143 − 0.66071427) / 2 = 0.25 and (1.1607143
		// − 0.6964286) / 2 = 0.2321.
		balloonDimension.set(0.66071427f,0.6964286f);
		
		// The bounds match the square container, not the smaller icon.
		bounds.set(0, 0, dimension.x, dimension.y);	
	
		animPowerupContainer = Assets.instance.collectibleItems.animItemCircle;
		balloonTexture = Assets.instance.collectibleItems.balloonPowerup;
	    
		// render reads the base animation field set here.
		setAnimation(animPowerupContainer);
		
		isActive = false;
		collected = false;

	}

	@Override
	public void render (SpriteBatch batch) 
	{
		
		if (collected)
			return;
		
		// Render powerup balloon
		batch.draw(balloonTexture.getTexture(), position.x+0.25f, position.y+0.23214285f, origin.x, origin.y, 
				   balloonDimension.x, balloonDimension.y, scale.x, scale.y, rotation,
				   balloonTexture.getRegionX(), balloonTexture.getRegionY(), 
				   balloonTexture.getRegionWidth(), balloonTexture.getRegionHeight(), false, false); 		

		// Render container frame
	    TextureRegion region = animation.getKeyFrame(stateTime, true);
		batch.draw(region.getTexture(), position.x, position.y, origin.x, origin.y, 
				   dimension.x, dimension.y, scale.x, scale.y, rotation,
				   region.getRegionX(), region.getRegionY(), 
				   region.getRegionWidth(), region.getRegionHeight(), false, false);

		
	}
	
	public void setCollected(boolean playSoundEffect) 
	{
		
		// Passing false hides the item without any sound.
		if (playSoundEffect)
			AudioManager.instance.play(Assets.instance.sounds.powerupCollected);
		
		collected = true;
		
	}

}
