/*
 * Shows a hidden-step power-up as an icon inside a looping circle animation. Collecting it hides
 * it, and unlike the bubble power-ups the caller decides whether the collect sound plays. Sizes
 * come from init and never change afterwards.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpHiddenStep extends AbstractGameObject{
	public boolean isActive;
	public boolean collected;
	public Vector2 hiddenStepDimension;
	public Animation animItemBubble;
	private TextureRegion hiddenStepTexture;
	
	public PowerUpHiddenStep ()
	{
		init();
	}
	
	private void init ()
	{
		// 1040/896 gives a square of about 1.1607143 world units, used for both the drawn circle
		// and the bounds.
		dimension.set(1040/896f, 1040/896f);
		hiddenStepDimension = new Vector2();
		hiddenStepDimension.set(0.66071427f, 0.6964286f);
		// The circle animation is used here, not the bubble that the field name suggests.
		animItemBubble = Assets.instance.collectibleItems.animItemCircle;
		hiddenStepTexture = Assets.instance.collectibleItems.hiddenStepPowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}
	
	public void render (SpriteBatch batch)
	{
		if (collected)
			return;
		
		
				
		// Horizontally centred: (1.1607143 − 0.66071427) / 2 = 0.25. Drawn first so that the
		// circle frame lies on top of it.
		batch.draw(hiddenStepTexture.getTexture(), 
				   position.x + 0.25f, 
				   position.y + 0.23214285f, 
				   origin.x, 
				   origin.y,
				   hiddenStepDimension.x, 
				   hiddenStepDimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   hiddenStepTexture.getRegionX(), 
				   hiddenStepTexture.getRegionY(), 
				   hiddenStepTexture.getRegionWidth(), 
				   hiddenStepTexture.getRegionHeight(), 
				   false, 
				   false);
			
		TextureRegion reg = null;
		
		// Looping keyframe; the circle cycles without end.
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
	 * Passing false marks the item collected silently, so the caller controls when the sound
	 * plays.
	 */
	public void setCollected(boolean playSound)
	{
		if (playSound)
			AudioManager.instance.play(Assets.instance.sounds.powerupCollected);
		collected = true;
	}
}
