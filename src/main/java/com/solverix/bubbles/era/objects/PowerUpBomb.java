/*
 * Draws a collectible bomb power-up: a bomb icon inside the same looping bubble animation used for
 * the bad mushroom. init sets the sizes and textures, and render draws nothing once setCollected
 * has been called; no sound plays here.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;

public class PowerUpBomb extends AbstractGameObject {
	public Vector2 bombDimension;
	private TextureRegion bombTexture;
	public Animation animItemBubble;
	public boolean isActive;
	public boolean collected;
	
	public PowerUpBomb () {
		init();
	}
	
	private void init () {
		// The bubble size sets the collision bounds; bombDimension is only used to draw the icon.
		dimension.set(1.4107143f, 1.1607143f);
		bombDimension = new Vector2();
		bombDimension.set(0.8035714f, 0.76785713f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		bombTexture = Assets.instance.collectibleItems.bombPowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		
		isActive = false;
		collected = false;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if (collected) return;
	
		// Draw Bomb
		batch.draw(bombTexture.getTexture(), position.x + 0.30357143f,
			position.y + 0.19642857f,
			origin.x, origin.y, bombDimension.x, bombDimension.y,
			scale.x, scale.y, rotation,
			bombTexture.getRegionX(), bombTexture.getRegionY(),
			bombTexture.getRegionWidth(), bombTexture.getRegionHeight(),
			false, false);
		
		// Draw Bubble
		TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
		batch.draw(regBubble.getTexture(), position.x, position.y, 
			origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, 
			rotation, regBubble.getRegionX(), regBubble.getRegionY(), 
			regBubble.getRegionWidth(), regBubble.getRegionHeight(), false, false);


	}
	
	/**
	 * Only sets the flag; unlike the bad mushroom, any pickup sound must be played by the caller.
	 */
	public void setCollected() {
		collected = true;
	}
}
