/*
 * Shows a double-coins power-up as a fixed icon inside a looping bubble animation from the shared
 * Assets, until it is collected. The constructor sets the sizes and the animation once. Once
 * setCollected sets the flag, render draws nothing, and setCollected also plays the power-up use
 * sound. Sizes and offsets are in world units.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpDoubleCoins extends AbstractGameObject{
	public boolean isActive;
	public boolean collected;
	public Vector2 doubleCoinsDimension;
	public Animation animItemBubble;
	private TextureRegion doubleCoinsTexture;
	
	public PowerUpDoubleCoins ()
	{
		init();
	}
	
	private void init ()
	{
		// Outer bubble size, 1.4107143 by 1.1607143; bounds below copy it, so the hit area is as
		// large as the drawn bubble.
		dimension.set(1.4107143f, 1.1607143f);
		doubleCoinsDimension = new Vector2();
		// The icon is smaller than the bubble so that it sits inside it.
		doubleCoinsDimension.set(0.8214286f, 0.91071427f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		doubleCoinsTexture = Assets.instance.collectibleItems.doubleCoinsPowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}
	
	public void render (SpriteBatch batch)
	{
		if (collected)
			return;
		
		
				
		// The icon is drawn first, so the bubble frame drawn next lies over it; the icon sits
		// 0.232 right of and 0.125 above the bubble's corner.
		batch.draw(doubleCoinsTexture.getTexture(), 
				   position.x + 0.23214285f, 
				   position.y + 0.125f, 
				   origin.x, 
				   origin.y,
				   doubleCoinsDimension.x, 
				   doubleCoinsDimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   doubleCoinsTexture.getRegionX(), 
				   doubleCoinsTexture.getRegionY(), 
				   doubleCoinsTexture.getRegionWidth(), 
				   doubleCoinsTexture.getRegionHeight(), 
				   false, 
				   false);
			
		TextureRegion reg = null;
		
		// Looping keyframe, so the bubble keeps cycling as stateTime grows.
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
	 * The sound plays on every call, even when the item is already collected.
	 */
	public void setCollected()
	{
		AudioManager.instance.play(Assets.instance.sounds.powerupUse);
		collected = true;
	}
}
