/*
 * A collectible key drawn inside an animated bubble. render draws the key image first and the
 * bubble over it, and setCollected plays a sound and hides both at once.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class Key extends AbstractGameObject {
	
	public Animation animItemBubble;
	public boolean collected;
	public boolean isActive;
	
	private TextureRegion keyTexture;
	/**
	 * The key image is smaller than the bubble and is drawn at a fixed offset inside it.
	 */
	public Vector2 keyDimension;
	
	public Key() {
		init();
	}
	
	private void init () {
		dimension.set(1.4107143f, 1.1607143f);
		keyDimension = new Vector2();
		keyDimension.set(0.51785713f, 0.78571427f);
		
		animItemBubble = Assets.instance.collectibleItems.animItemBubble;
		keyTexture = Assets.instance.collectibleItems.key;
		setAnimation(animItemBubble);
		
		bounds.set(0, 0, dimension.x, dimension.y);
		
		isActive = false;
		collected = false;
	}

	@Override
	public void render(SpriteBatch batch) {
		if (collected) return;
		
		// The offsets roughly center the key. Across: 0.4464 on the left, and 1.4107 minus (0.4464
		// plus 0.5179) leaves 0.4464 on the right. Up and down, the margins are 0.1786 below and
		// 0.1964 above.
		batch.draw(keyTexture.getTexture(), position.x + 0.44642857f, position.y + 0.17857143f, origin.x,
				origin.y, keyDimension.x, keyDimension.y, scale.x, scale.y,
				rotation, keyTexture.getRegionX(), keyTexture.getRegionY(),
				keyTexture.getRegionWidth(), keyTexture.getRegionHeight(), false, false);
		
		// The bubble is drawn after the key so that it appears on top.
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(),
				reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		
	}
	
	/**
	 * collected is set at once with no exit animation, so the key disappears on the next render.
	 */
	public void setCollected () {
		AudioManager.instance.play(Assets.instance.sounds.keyCollect);
		collected = true;
	}

}
