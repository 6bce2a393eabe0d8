/*
 * Shows a jump power-up as an icon inside a looping bubble animation, until setCollected hides it
 * and plays the use sound. All sizes and assets are set once in init. render always draws the icon
 * first and then the bubble frame over it.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpJump extends AbstractGameObject{
	public boolean isActive;
	public boolean collected;
	public Vector2 jumpDimension;
	public Animation animItemBubble;
	private TextureRegion jumpTexture;
	
	public PowerUpJump ()
	{
		init();
	}
	
	private void init ()
	{
		// Bubble size in world units; bounds take the same width and height.
		dimension.set(1.4107143f, 1.1607143f);
		jumpDimension = new Vector2();
		// Jump icon size, smaller than the bubble so it sits inside it.
		jumpDimension.set(0.83928573f, 0.76785713f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		jumpTexture = Assets.instance.collectibleItems.jumpPowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}
	
	public void render (SpriteBatch batch)
	{
		if (collected)
			return;
		
		
				
		// Horizontally centred in the bubble: (1.4107143 − 0.83928573) / 2 = 0.2857143; raised
		// 0.196 from the bubble's bottom edge.
		batch.draw(jumpTexture.getTexture(), 
				   position.x + 0.2857143f, 
				   position.y + 0.19642857f, 
				   origin.x, 
				   origin.y,
				   jumpDimension.x, 
				   jumpDimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   jumpTexture.getRegionX(), 
				   jumpTexture.getRegionY(), 
				   jumpTexture.getRegionWidth(), 
				   jumpTexture.getRegionHeight(), 
				   false, 
				   false);
			
		TextureRegion reg = null;
		
		// Looping keyframe, so the bubble keeps animating as stateTime grows.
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
	 * The use sound plays on every call, even if the item was already collected.
	 */
	public void setCollected()
	{
		AudioManager.instance.play(Assets.instance.sounds.powerupUse);
		collected = true;
	}
}
