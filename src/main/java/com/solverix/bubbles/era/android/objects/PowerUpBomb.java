/*
 * Collectible bomb item drawn as a bomb icon inside a looping bubble animation until collected.
 * render draws the icon and then the bubble frame over it; setCollected only sets the flag and
 * plays no sound.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;

public class PowerUpBomb extends AbstractGameObject
{

	public Animation animItemBubble;
	
	private TextureRegion bombTexture;
	
	public Vector2 bombDimension;

	public boolean isActive;
	public boolean collected;
	

	public PowerUpBomb() {
		init();
	}

	private void init() 
	{

		dimension.set(1.4107143f,1.1607143f);	
		
		bombDimension = new Vector2();
		// render centers the icon: (1.4107143 − 0.8035714) / 2 = 0.3036 and (1.1607143 −
		// 0.76785713) / 2 = 0.1964.
		bombDimension.set(0.8035714f,0.76785713f);
	
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		bombTexture = Assets.instance.collectibleItems.bombPowerup;
	    
		setAnimation(animItemBubble);
		
		// The hit area is the full bubble frame, which is larger than the icon.
		bounds.set(0, 0, dimension.x, dimension.y);	
		
		isActive = false;
		collected = false;

	}

	@Override
	public void render (SpriteBatch batch) 
	{
		
		// Collected items draw nothing; this class never clears the flag.
		if (collected)
			return;
		
		// Render powerup bomb
		batch.draw(bombTexture.getTexture(), position.x+0.30357143f, position.y+0.19642857f, origin.x, origin.y, 
				   bombDimension.x, bombDimension.y, scale.x, scale.y, rotation,
				   bombTexture.getRegionX(), bombTexture.getRegionY(), 
				   bombTexture.getRegionWidth(), bombTexture.getRegionHeight(), false, false); 		

		// Render bubble frame
	    TextureRegion region = animation.getKeyFrame(stateTime, true);
		batch.draw(region.getTexture(), position.x, position.y, origin.x, origin.y, 
				   dimension.x, dimension.y, scale.x, scale.y, rotation,
				   region.getRegionX(), region.getRegionY(), 
				   region.getRegionWidth(), region.getRegionHeight(), false, false);

		
	}
	
	public void setCollected() 
	{
		
		collected = true;
		
	}

}
