/*
 * Shows an extra-life pickup as a square icon inside a looping bubble animation, until it is
 * collected. init fixes the sizes and loads the assets. Collecting plays the life sound, not the
 * power-up sound, and after that render draws nothing.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpLife extends AbstractGameObject{
	public boolean isActive;
	public boolean collected;
	public Vector2 lifeDimension;
	public Animation animItemBubble;
	private TextureRegion lifeTexture;
	
	public PowerUpLife ()
	{
		init();
	}
	
	private void init ()
	{
		// Bubble size; bounds reuse it, so collisions cover the whole drawn bubble.
		dimension.set(1.4107143f, 1.1607143f); 
		lifeDimension = new Vector2();
		// The icon is square, 0.7857 on each side.
		lifeDimension.set(0.78571427f, 0.78571427f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		lifeTexture = Assets.instance.collectibleItems.lifePowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
		collected = false;
	}
	
	public void render (SpriteBatch batch)
	{
		if (collected)
			return;
				
		// Horizontally centred: (1.4107143 − 0.78571427) / 2 = 0.3125; drawn before the bubble so
		// that the bubble frame overlays it.
		batch.draw(lifeTexture.getTexture(), 
				   position.x + 0.3125f, 
				   position.y + 0.1875f, 
				   origin.x, 
				   origin.y,
				   lifeDimension.x, 
				   lifeDimension.y,
				   scale.x, 
				   scale.y, 
				   rotation, 
				   lifeTexture.getRegionX(), 
				   lifeTexture.getRegionY(), 
				   lifeTexture.getRegionWidth(), 
				   lifeTexture.getRegionHeight(), 
				   false, 
				   false);
			
		TextureRegion reg = null;
		
		// Looping keyframe, so the bubble animation never stops on a last frame.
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
	 * Unlike the other pickups, this plays lifeCollected, on every call.
	 */
	public void setCollected()
	{
		AudioManager.instance.play(Assets.instance.sounds.lifeCollected);
		collected = true;
	}
}
