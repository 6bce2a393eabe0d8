/*
 * A collectible coin worth one point. setCollected plays a sound and starts a one-shot collect
 * animation, and render plays that animation and only then marks the coin collected, after which
 * it is no longer drawn.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class GoldCoin extends AbstractGameObject {
	
	public Animation animGoldCoin;
	public Animation animGoldCoinCollected;
	/**
	 * Becomes true only in render, after the collect animation has finished, not when setCollected
	 * is called.
	 */
	public boolean collected;
	public boolean startCollectedAnimation;
	
	public GoldCoin() {
		init();
	}
	
	private void init () {
		dimension.set(0.66071427f, 0.66071427f);
		
		animGoldCoin = Assets.instance.collectibleItems.animGoldCoin;
		animGoldCoinCollected = Assets.instance.collectibleItems.animGoldCoinCollected;
		
		setAnimation(animGoldCoin);
		
		bounds.set(0, 0, dimension.x, dimension.y);
		
		collected = false;
		startCollectedAnimation = false;
	}
	
	@Override
	public void render (SpriteBatch batch) {
		if (collected) return;
		
		boolean repeat = false;
		// The idle animation loops, but the collect animation plays once so that
		// isAnimationFinished can report its end.
		if (startCollectedAnimation) {
			repeat = false;
		} else {
			repeat = true;
		}
		
		TextureRegion reg = animation.getKeyFrame(stateTime, repeat);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y,
				rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
		
		// The end check comes after the draw, so the last frame of the collect animation is shown
		// once before the coin disappears.
		if (startCollectedAnimation && animation.isAnimationFinished(stateTime)) {
			startCollectedAnimation = false;
			collected = true;
		}
		
	}
	
	/**
	 * Each call plays the sound again, but the animation is only switched the first time.
	 */
	public void setCollected () {
		AudioManager.instance.play(Assets.instance.sounds.coinCollect);
		if (animation != animGoldCoinCollected) {
			setAnimation(animGoldCoinCollected);
		}
		startCollectedAnimation = true;
	}
	
	public int getScore () {
		return 1;
	}
	
}
