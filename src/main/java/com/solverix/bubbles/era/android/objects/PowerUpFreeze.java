/*
 * Shows a freeze power-up as a fixed icon wrapped in a looping bubble animation, until it is
 * collected. init loads the sizes and assets once from Assets. render draws nothing after
 * setCollected, and setCollected plays the power-up use sound as it sets the flag.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpFreeze extends AbstractGameObject{
	public boolean isActive;
	public boolean collected;
	public Vector2 freezeDimension;
	public Animation animItemBubble;
	private TextureRegion freezeTexture;
	
	public PowerUpFreeze ()
	{
		init();
	}
	
	private void init ()
	{
		// Bubble size in world units; the bounds set below reuse it for collisions.
		dimension.set(1.4107143f, 1.1607143f);
		freezeDimension = new Vector2();
		// The icon is smaller than the 1.4107143 by 1.1607143 bubble so that it fits inside it.
		freezeDimension.set(0.8214286f, 0.91071427f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		freezeTexture = Assets.instance.collectibleItems.freezePowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}
	
	public void render (SpriteBatch batch)
	{
		if (collected)
			return;
		
		
				
		// The icon is drawn before the bubble, so the bubble frame overlays it; it is shifted
		// 0.304 right and 0.125 up from the bubble's corner.
		batch.draw(freezeTexture.getTexture(), 
				   position.x + 0.30357143f, 
				   position.y + 0.125f, 
				   origin.x, 
				   origin.y,
				   freezeDimension.x, 
				   freezeDimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   freezeTexture.getRegionX(), 
				   freezeTexture.getRegionY(), 
				   freezeTexture.getRegionWidth(), 
				   freezeTexture.getRegionHeight(), 
				   false, 
				   false);
			
		TextureRegion reg = null;
		
		// Looping keyframe, so the bubble animation wraps around instead of stopping on its last
		// frame.
		reg = animation.getKeyFrame(stateTime, true);
				
		batch.draw(reg.getTexture(), 
				   position.x, 
				   position.y, 
				   origin.x, 
				   origin.y,
				   dimension.x, 
				   dimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   reg.getRegionX(), 
				   reg.getRegionY(), 
				   reg.getRegionWidth(), 
				   reg.getRegionHeight(), 
				   false, 
				   false);
	}
	
	/**
	 * Plays the sound each time it is called, whether or not the item was already collected.
	 */
	public void setCollected()
	{
		AudioManager.instance.play(Assets.instance.sounds.powerupUse);
		collected = true;
	}
}
