/*
 * Draws a collectible bad-mushroom power-up: a mushroom icon with an animated bubble drawn over
 * it. init sets sizes, textures and the looping bubble animation, and setCollected plays the
 * pickup sound and hides the item.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class PowerUpBadMushroom extends AbstractGameObject {
	public Vector2 badMushroomDimension;
	private TextureRegion badMushroomTexture;
	public Animation animItemBubble;
	public boolean isActive;
	public boolean collected;
	
	public PowerUpBadMushroom () {
		init();
	}
	
	private void init () {
		// The bubble size also sets the collision bounds; the icon uses the smaller
		// badMushroomDimension.
		dimension.set(1.4107143f, 1.1607143f);
		badMushroomDimension = new Vector2();
		badMushroomDimension.set(0.75f, 0.8214286f);
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		badMushroomTexture = Assets.instance.collectibleItems.badMushroomPowerup;
		setAnimation(animItemBubble);
		bounds.set(0, 0, dimension.x, dimension.y);
		
		isActive = false;
		collected = false;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		// Once collected nothing is drawn, but the object itself stays in place.
		if (collected) return;
	
		// Draw Mushroom
		batch.draw(badMushroomTexture.getTexture(), position.x + 0.33035713f,
			position.y + 0.16964285f,
			origin.x, origin.y, badMushroomDimension.x, badMushroomDimension.y,
			scale.x, scale.y, rotation,
			badMushroomTexture.getRegionX(), badMushroomTexture.getRegionY(),
			badMushroomTexture.getRegionWidth(), badMushroomTexture.getRegionHeight(),
			false, false);
		
		// Draw Bubble
		TextureRegion regBubble = animation.getKeyFrame(stateTime, true);
		batch.draw(regBubble.getTexture(), position.x, position.y, 
			origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, 
			rotation, regBubble.getRegionX(), regBubble.getRegionY(), 
			regBubble.getRegionWidth(), regBubble.getRegionHeight(), false, false);


	}
	
	/**
	 * The sound plays on every call, so the caller should call this only once per pickup.
	 */
	public void setCollected() {
		AudioManager.instance.play(Assets.instance.sounds.badMushroomCollected);
		collected = true;
	}
}
