/*
 * Shows a shield power-up as an icon inside a looping circle animation, until it is collected.
 * init sets the square size, the bounds and the assets once. The caller of setCollected chooses
 * whether the collect sound plays, and after collection render draws nothing.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpShield extends AbstractGameObject{
	public boolean isActive;
	public boolean collected;
	public Vector2 shieldDimension;
	public Animation animPowerupContainer;
	private TextureRegion shieldTexture;
	
	public PowerUpShield ()
	{
		init();
	}
	
	private void init ()
	{
		// 1040/896 is about 1.1607143, a square shared by the drawn circle and the bounds.
		dimension.set(1040/896f, 1040/896f); 
		shieldDimension = new Vector2();
		shieldDimension.set(0.8035714f, 0.76785713f);
		// Bounds are set before the animation, which does not affect them because they depend only
		// on dimension.
		bounds.set(0, 0, dimension.x, dimension.y);
		animPowerupContainer = Assets.instance.collectibleItems.animItemCircle;
		shieldTexture = Assets.instance.collectibleItems.shieldPowerup;
		setAnimation(animPowerupContainer);
		isActive = false;
		collected = false;
	}
	
	public void render (SpriteBatch batch)
	{
		if (collected)
			return;
				
		// Centred across: (1.1607143 − 0.8035714) / 2 = 0.17857143; the same offset is used
		// upward. Drawn first so that the circle frame lies on top of it.
		batch.draw(shieldTexture.getTexture(), 
				   position.x + 0.17857143f, 
				   position.y + 0.17857143f, 
				   origin.x, 
				   origin.y,
				   shieldDimension.x, 
				   shieldDimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   shieldTexture.getRegionX(), 
				   shieldTexture.getRegionY(), 
				   shieldTexture.getRegionWidth(), 
				   shieldTexture.getRegionHeight(), 
				   false, 
				   false);
			
		TextureRegion reg = null;
		
		// Looping keyframe, so the circle keeps cycling.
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
	 * Passing false marks the shield collected without any sound.
	 */
	public void setCollected(boolean playSound)
	{
		if (playSound)
			AudioManager.instance.play(Assets.instance.sounds.powerupCollected);
		collected = true;
	}
}
