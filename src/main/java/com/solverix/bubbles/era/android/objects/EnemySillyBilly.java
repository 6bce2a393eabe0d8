/*
 * A walking enemy that patrols left and right, turns around when it hits the side of a terrain
 * block, and can be trapped in a bubble for a fixed time. Each update either counts down the
 * freeze timer or, while active and free, sets horizontal speed from the facing direction and then
 * resolves overlaps against both terrain lists. setFrozen switches size, speed limits and
 * animation between the walking form and the trapped form, and update calls it with false when the
 * timer runs out.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemySillyBilly extends AbstractGameObject {
	
	public enum VIEW_DIRECTION {
		LEFT, RIGHT
	}
	
	/**
	 * Sets the sign of velocity.x in update and mirrors the sprite in render; terrain side hits
	 * change it.
	 */
	public VIEW_DIRECTION viewDirection;
	
	public boolean hasFeatherPowerup;
	public float timeLeftFeatherPowerup;
	
	public Animation animSillyBilly;
	public Animation animEnemyTrapped;
	public Animation animEnemyTrappedRed;
	
	/**
	 * Scratch rectangles reused by every collision test, so no Rectangle is allocated per frame:
	 * r1 holds this enemy and r2 holds each terrain in turn.
	 */
	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();
	
	//Collision objects
	public Array<Terrain> terrains;
	public Array<Terrain> terrainsEnemy;
	
	public boolean isActive;
	
	public boolean isFrozen;
	/**
	 * Marks that the trapped animation has already switched to the red one, so the switch happens
	 * only once per freeze.
	 */
	private boolean isEnemyRed = false;
	public float timeLeftFrozen;
	/**
	 * Freeze length in seconds, copied into timeLeftFrozen on every setFrozen call, whether
	 * freezing or releasing.
	 */
	private float FROZEN_TIME;
	
	/**
	 * init runs before the fields are stored, which works only because init reads neither the
	 * terrain lists nor FROZEN_TIME.
	 */
	public EnemySillyBilly(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float FROZEN_TIME) {
		init();
		this.FROZEN_TIME = FROZEN_TIME;
		this.terrains = terrains;
		this.terrainsEnemy = terrainsEnemy;
	}
	
	public void init () {
		dimension.set(0.9285714f, 1.4285715f);
		
		animSillyBilly = Assets.instance.enemy.animSillyBilly;
		animEnemyTrapped = Assets.instance.enemy.animCatched;
		animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;

		setAnimation(animSillyBilly);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		bounds.set(0, 0, dimension.x, dimension.y);
		
		// Walking speed and fall limit; setFrozen(false) restores exactly these values, so the two
		// places must change together.
		terminalVelocity.set(2.25f, 3.0f);
		friction.set(12.0f, 0.0f);
		acceleration.set(0.0f, -25.0f);
		
		viewDirection = VIEW_DIRECTION.LEFT;
		
		isActive = false;
		isFrozen = false;
	}
	
	@Override
	public void update(float deltaTime) {
		
		super.update(deltaTime);
		
		// A frozen enemy returns before the movement and collision code, so it neither walks nor
		// gets pushed by terrain.
		if (isFrozen) {
			timeLeftFrozen -= deltaTime;
			if (timeLeftFrozen <= 0) {
				setFrozen(false);
			} else {
				// Example: with FROZEN_TIME 5, the plain trapped animation shows for 4 seconds,
				// the red one for the last second, and then the enemy is released.
				if (timeLeftFrozen < 1 && !isEnemyRed) {
					isEnemyRed = true;
					setAnimation(animEnemyTrappedRed);
				}
			}
			return;
		}
		
		if (isActive) {
			// velocity.x is set straight to the full terminal speed each frame, so the walk has no
			// ramp-up and only viewDirection picks the sign.
			if (viewDirection == VIEW_DIRECTION.LEFT) {
				velocity.x = -terminalVelocity.x;
			} else {
				velocity.x = terminalVelocity.x;
			}
		}
		
		// Platform crash test
		testSillyBillyCollisions();
		
	}
	
	public void render (SpriteBatch batch) {
		
		if (hasFeatherPowerup) {
			batch.setColor(1, 0.8f, 0, 1);
		}
		
		// Loops the current animation and mirrors the frame horizontally when the enemy faces
		// right.
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), viewDirection == VIEW_DIRECTION.RIGHT, false);
				
		// Resets the batch tint so objects drawn after this one are not tinted.
		batch.setColor(1, 1, 1, 1);
	}
		
	private void testSillyBillyCollisions () {
		
		//Inactive enemies are not tested for collisions
		if (!isActive) return;
		
		r1.set(position.x, position.y, bounds.width, bounds.height);
		
		for (Terrain t : terrains) {
			r2.set(t.position.x, t.position.y, t.bounds.width, t.bounds.height);
			if (!r1.overlaps(r2)) continue;
			
			onCollisionSillyBillyWithTerrain(t);
		}
		
		//Same test for the enemy-only platforms
		for (Terrain t : terrainsEnemy) {
			r2.set(t.position.x, t.position.y, t.bounds.width, t.bounds.height);
			if (!r1.overlaps(r2)) continue;
			
			onCollisionSillyBillyWithTerrain(t);
		}
		
	}

	private void onCollisionSillyBillyWithTerrain (Terrain terrain) {
		// A deep overlap counts as a side hit and a shallow one as a landing. Example: a terrain
		// at x 10 with width 2 has its middle at 11, so an enemy at x 11.3 is pushed to x 12 and
		// turns right.
		if (terrain.bounds.y + terrain.bounds.height - position.y > 0.5f) {
			
			boolean pushRight = position.x > terrain.position.x + terrain.bounds.width/2.0f;
			if (pushRight) {
				position.x = terrain.position.x + terrain.bounds.width;
				viewDirection = VIEW_DIRECTION.RIGHT;
			} else {
				// Places the enemy so that its right edge touches the terrain's bounds.x, then
				// turns it left.
				position.x = terrain.bounds.x - bounds.width;
				viewDirection = VIEW_DIRECTION.LEFT;
			}
			
		} else {
			// A shallow overlap snaps the enemy onto the top of the terrain.
			position.y = terrain.bounds.y + terrain.bounds.height;
		}
	}
	
	public void setFrozen (boolean isFrozen) {
		if (isFrozen) {
			
			//Enemy gets stuck in a bubble
			terminalVelocity.x = 0f;
			terminalVelocity.y = 0f;
			dimension.set(2.0f, 1.4464285f);
			setAnimation(animEnemyTrapped);
			isEnemyRed = false;
			// The 0.5 lift applies only on the change from free to frozen, so repeated freeze
			// calls do not keep raising the enemy.
			if (!this.isFrozen) {
				position.y += 0.5f;
			}
		} else {
			
			//Enemy must be released, with a "pop" sound
			//Resetting the velocity for current enemy
			AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
			// Must match the values set in init.
			terminalVelocity.set(2.25f, 3.0f);
			dimension.set(0.9285714f, 1.4285715f);
			setAnimation(animSillyBilly);
			isEnemyRed = false;
		}
		// The timer is re-armed even on release. Freezing an enemy that is already frozen restarts
		// the full time and goes back to the non-red animation.
		timeLeftFrozen = FROZEN_TIME;
		this.isFrozen = isFrozen;
	}
}
