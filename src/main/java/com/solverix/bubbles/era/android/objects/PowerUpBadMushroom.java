/*
 * Collectible bad-mushroom item: a mushroom icon drawn inside a looping bubble animation until it
 * is collected. init sizes the outer frame and the bounds. render draws the icon and then the
 * animated frame over it, and setCollected plays a sound and stops further drawing.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class PowerUpBadMushroom extends AbstractGameObject
{

	public Animation animItemBubble;
	
	private TextureRegion badMushroomTexture;
	
	public Vector2 badMushroomDimension;

	public boolean isActive;
	public boolean collected;
	

	public PowerUpBadMushroom() {
		init();
	}

	private void init() 
	{

		dimension.set(1.4107143f,1.1607143f);	
		
		badMushroomDimension = new Vector2();
		// Icon size. render offsets the icon by (1.4107143 − 0.75) / 2 = 0.3304 and (1.1607143 −
		// 0.8214286) / 2 = 0.1696, centering it in the frame.
		badMushroomDimension.set(0.75f,0.8214286f);
	
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		badMushroomTexture = Assets.instance.collectibleItems.badMushroomPowerup;
	    
		// render draws from the base animation field set here, looping over stateTime.
		setAnimation(animItemBubble);
		
		bounds.set(0, 0, dimension.x, dimension.y);	
		
		isActive = false;
		collected = false;

	}

	@Override
	public void render (SpriteBatch batch) 
	{
		
		// Once collected nothing is drawn; this class never clears the flag.
		if (collected)
			return;
		
		// Render bad mushroom
		batch.draw(badMushroomTexture.getTexture(), position.x+0.33035713f, position.y+0.16964285f, origin.x, origin.y, 
				   badMushroomDimension.x, badMushroomDimension.y, scale.x, scale.y, rotation,
				   badMushroomTexture.getRegionX(), badMushroomTexture.getRegionY(), 
				   badMushroomTexture.getRegionWidth(), badMushroomTexture.getRegionHeight(), false, false); 		

		// Render bubble frame
	    TextureRegion region = animation.getKeyFrame(stateTime, true);
		batch.draw(region.getTexture(), position.x, position.y, origin.x, origin.y, 
				   dimension.x, dimension.y, scale.x, scale.y, rotation,
				   region.getRegionX(), region.getRegionY(), 
				   region.getRegionWidth(), region.getRegionHeight(), false, false);

		
	}
	
	public void setCollected() 
	{
		
		AudioManager.instance.play(Assets.instance.sounds.badMushroomCollected);
		collected = true;
		
	}

}
