/*
 * Draws a volcano as an endlessly looping animation from the shared static assets. It has no
 * collected or hidden state, so render draws the current frame on every call.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;

public class VolcanoBubble extends AbstractGameObject{
	public boolean isActive;
	public Animation animVulcano;
	
	public VolcanoBubble ()
	{
		init();
	}
	
	private void init ()
	{
		// 40/28 gives a width of about 1.4286 world units against a height of 2.1964285; the
		// bounds below copy this size.
		dimension.set(40/28f, 2.1964285f);
		animVulcano = Assets.instance.staticItems.animVulcano;
		setAnimation(animVulcano);
		bounds.set(0, 0, dimension.x, dimension.y);
		isActive = false;
	}
	
	public void render (SpriteBatch batch)
	{
		TextureRegion reg = null;
		
		// Looping keyframe, so the animation wraps once stateTime passes its length.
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
	
	
}
