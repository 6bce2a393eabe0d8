/*
 * A trap that cycles on a timer: it stays hidden for 2 seconds, then is open for 3 seconds, and
 * repeats. update counts down the current phase and flips the phase when it ends, and render draws
 * either the opening animation or its first frame.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;

public class EnemyToothTrap extends AbstractGameObject {
	
	public boolean isActive;
	public boolean isTrapOpened;
	public Animation animToothTrap;
	public float timeLeftFrozen;
	private final float TRAP_OPEN_STATE_TIME = 3;
	private final float TRAP_HIDDEN_STATE_TIME = 2;
	/**
	 * Starts in the hidden phase, so the first opening comes 2 seconds after creation or after
	 * init.
	 */
	public float timeCurrentTrapState = TRAP_HIDDEN_STATE_TIME;
			
	public EnemyToothTrap () {
		init();
	}
		
	public void init () {
		dimension.set(1.5714285f, 1f);
		animToothTrap = Assets.instance.enemy.animToothTrap;
		setAnimation(animToothTrap);
		
		origin.set( dimension.x/2, dimension.y/2 );
			
		bounds.set(position.x, position.y, dimension.x, dimension.y);
		isActive = false;
		isTrapOpened = false;
		timeCurrentTrapState = TRAP_HIDDEN_STATE_TIME;
	}
			
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		timeCurrentTrapState -= deltaTime;
		// Any overshoot past zero is dropped. Example: 0.01 left minus a 0.016 step gives a fresh
		// full phase rather than one shortened by 0.006.
		if ( timeCurrentTrapState <= 0 ) {
			if (isTrapOpened) {
				isTrapOpened = false;
				timeCurrentTrapState = TRAP_HIDDEN_STATE_TIME;
			} else {
				isTrapOpened = true;
				timeCurrentTrapState = TRAP_OPEN_STATE_TIME;
				// Restarts the animation clock so the open phase plays from its first frame.
				stateTime = 0;
			}
		}
	}
			
	@Override
	public void render(SpriteBatch batch) {
		TextureRegion region;
		if (isTrapOpened) {
			// Played without looping, so it holds on the last frame for the rest of the open
			// phase.
			region = animation.getKeyFrame(stateTime, false);
		} else {
			// While hidden, the trap always shows the first frame.
			region = animation.getKeyFrame(0, true);
		}
					
		batch.draw(region.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, region.getRegionX(),
			region.getRegionY(), region.getRegionWidth(), region.getRegionHeight(), false, false);
	}
			
}
