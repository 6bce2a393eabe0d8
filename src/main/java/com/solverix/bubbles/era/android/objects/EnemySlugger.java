/*
 * A slow walking enemy that patrols left and right, turns around at terrain sides, and can be
 * trapped in a bubble for a fixed time. Each update either counts down the freeze timer or, while
 * active and free, sets horizontal speed from the facing direction and then resolves overlaps
 * against both terrain lists. setFrozen swaps between the walking form and the wider trapped form,
 * and update calls it with false once the timer runs out.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemySlugger extends AbstractGameObject {
	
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
	
	public Animation animSlugger;
	public Animation animEnemyTrapped;
	public Animation animEnemyTrappedRed;
	
	/**
	 * Reusable scratch rectangles, so collision tests allocate nothing per frame.
	 */
	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();
	
	//Collision objects
	public Array<Terrain> terrains;
	public Array<Terrain> terrainsEnemy;
	
	public boolean isActive;
	
	public boolean isFrozen;
	/**
	 * Makes the switch to the red trapped animation happen only once per freeze.
	 */
	private boolean isEnemyRed = false;
	public float timeLeftFrozen;
	/**
	 * Freeze length in seconds, copied into timeLeftFrozen on every setFrozen call.
	 */
	private float FROZEN_TIME;
	
	/**
	 * init runs before the fields are stored, which is fine because init uses neither the terrain
	 * lists nor FROZEN_TIME.
	 */
	public EnemySlugger(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float FROZEN_TIME) {
		init();
		this.FROZEN_TIME = FROZEN_TIME;
		this.terrains = terrains;
		this.terrainsEnemy = terrainsEnemy;
	}
	
	public void init () {
		dimension.set(1.5892857f, 1.4285715f);
		
		animSlugger = Assets.instance.enemy.animSlugger;
		animEnemyTrapped = Assets.instance.enemy.animCatched;
		animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;

		setAnimation(animSlugger);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		bounds.set(0, 0, dimension.x, dimension.y);
		
		// Slower walk and fall limits than the other walker; setFrozen(false) restores these exact
		// values.
		terminalVelocity.set(1.0f, 1.4f);
		friction.set(12.0f, 0.0f);
		acceleration.set(0.0f, -25.0f);
		
		viewDirection = VIEW_DIRECTION.LEFT;
		
		isActive = false;
		isFrozen = false;
	}
	
	@Override
	public void update(float deltaTime) {
		
		super.update(deltaTime);
		
		// While frozen the method returns early, skipping the walk speed and the terrain
		// collisions.
		if (isFrozen) {
			timeLeftFrozen -= deltaTime;
			if (timeLeftFrozen <= 0) {
				setFrozen(false);
			} else {
				// Example: with FROZEN_TIME 5, the red animation takes over once timeLeftFrozen
				// drops below 1, which is the last second before release.
				if (timeLeftFrozen < 1 && !isEnemyRed) {
					isEnemyRed = true;
					setAnimation(animEnemyTrappedRed);
				}
			}
			return;
		}
		
		if (isActive) {
			// The full terminal speed is applied every frame, and viewDirection chooses the sign.
			if (viewDirection == VIEW_DIRECTION.LEFT) {
				velocity.x = -terminalVelocity.x;
			} else {
				velocity.x = terminalVelocity.x;
			}
		}
		
		// Platform crash test
		testSluggerCollisions();
		
	}
	
	public void render (SpriteBatch batch) {
		
		if (hasFeatherPowerup) {
			batch.setColor(1, 0.8f, 0, 1);
		}
		
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		// Loops the animation and mirrors the frame when the enemy faces right.
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), viewDirection == VIEW_DIRECTION.RIGHT, false);
				
		// Clears the feather tint so later draws are not affected.
		batch.setColor(1, 1, 1, 1);
	}
		
	private void testSluggerCollisions () {
		
		//Inactive enemies are not tested for collisions
		if (!isActive) return;
		
		r1.set(position.x, position.y, bounds.width, bounds.height);
		
		for (Terrain t : terrains) {
			r2.set(t.position.x, t.position.y, t.bounds.width, t.bounds.height);
			if (!r1.overlaps(r2)) continue;
			
			onCollisionSluggerWithTerrain(t);
		}
		
		//Same test for the enemy-only platforms
		for (Terrain t : terrainsEnemy) {
			r2.set(t.position.x, t.position.y, t.bounds.width, t.bounds.height);
			if (!r1.overlaps(r2)) continue;
			
			onCollisionSluggerWithTerrain(t);
		}
		
	}

	private void onCollisionSluggerWithTerrain (Terrain terrain) {
		// A deep overlap is treated as a side hit: the enemy is moved to whichever side of the
		// terrain's middle it is on and turns that way. A shallow overlap lifts it onto the top.
		if (terrain.bounds.y + terrain.bounds.height - position.y > 0.5f) {
			
			boolean pushRight = position.x > terrain.position.x + terrain.bounds.width/2.0f;
			if (pushRight) {
				position.x = terrain.position.x + terrain.bounds.width;
				viewDirection = VIEW_DIRECTION.RIGHT;
			} else {
				// The enemy's right edge is placed on the terrain's bounds.x.
				position.x = terrain.bounds.x - bounds.width;
				viewDirection = VIEW_DIRECTION.LEFT;
			}
			
		} else {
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
			// The 0.5 lift happens only when the enemy goes from free to frozen.
			if (!this.isFrozen) {
				position.y += 0.5f;
			}
		} else {
			
			//Enemy must be released, with a "pop" sound
			//Resetting the velocity for current enemy
			AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
			// Must stay equal to the values set in init.
			terminalVelocity.set(1.0f, 1.4f);
			dimension.set(1.5892857f, 1.4285715f);
			setAnimation(animSlugger);
			isEnemyRed = false;
		}
		// The timer is reset on both freezing and release; freezing again while frozen restarts
		// the full time.
		timeLeftFrozen = FROZEN_TIME;
		this.isFrozen = isFrozen;
	}
}
