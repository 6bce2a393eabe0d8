/*
 * Drives a walking enemy that patrols over two terrain lists and can be trapped in a bubble for a
 * set time. While frozen, update counts the timer down, turns the sprite red in the last second
 * and releases it through setFrozen(false) at zero; otherwise it sets walking speed from its
 * facing and resolves terrain overlaps, which reverse it at walls and snap it onto floors. render
 * tints it gold while hasFeatherPowerup is true and mirrors it when facing right.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class EnemyBrainer extends AbstractGameObject {

	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();

	public enum VIEW_DIRECTION {
		LEFT, RIGHT
	};

	public VIEW_DIRECTION viewDirection;

	public Array<Terrain> terrains;
	public Array<Terrain> terrainsEnemy;

	public Animation animBrainer;
	public Animation animEnemyTrapped;
	public Animation animEnemyTrappedRed;

	public boolean isFrozen;
	
	public boolean isActive;

	public float timeLeftFrozen;
	
	public float timeLeftFeatherPowerup;
	
	public boolean hasFeatherPowerup;

	private float FROZEN_TIME;

	private boolean isEnemyRed = false;
	

	public EnemyBrainer(Array<Terrain> terrains,Array<Terrain> terrainsEnemy, float frozenTime) {
		init();
		FROZEN_TIME = frozenTime;
		this.terrains = terrains;
		this.terrainsEnemy = terrainsEnemy;
	}

	public void init() {

		dimension.set(1.1607143f, 1.4285715f);

		animBrainer = Assets.instance.enemy.animBrainer;
		animEnemyTrapped = Assets.instance.enemy.animCatched;
		animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;

		setAnimation(animBrainer);

		origin.set(dimension.x / 2, dimension.y / 2);
		bounds.set(0, 0, dimension.x, dimension.y);

		terminalVelocity.set(2.0f, 3.0f);
		friction.set(12.0f,0.0f);

		acceleration.set(0.0f, -25.0f);

		viewDirection = VIEW_DIRECTION.LEFT;

		isActive = false;
		isFrozen = false;

	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		if (isFrozen) {
			
			timeLeftFrozen -= deltaTime;
			if (timeLeftFrozen <= 0)
				setFrozen(false);
			else if(timeLeftFrozen < 1.0f && isEnemyRed == false) {
				isEnemyRed = true;
				setAnimation(animEnemyTrappedRed);
			}
		}

		else {
			
			if(isActive)
			{
				if (viewDirection == VIEW_DIRECTION.LEFT)
					velocity.x = -terminalVelocity.x;

				else
					velocity.x = terminalVelocity.x;
			}
			// Collisions are still called when inactive, but testBrainerCollisions does nothing
			// unless isActive is true.
			testBrainerCollisions();
		}
	}

	@Override
	public void render(SpriteBatch batch) {

		if (hasFeatherPowerup == true)
			batch.setColor(1.0f, 0.8f, 0.0f, 1.0f);
			
		TextureRegion reg = animation.getKeyFrame(stateTime,
				true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(),
				(viewDirection == VIEW_DIRECTION.RIGHT) ? true : false, false);

		// Resetting to white keeps the gold tint from carrying onto later draws that share the
		// batch.
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	
	
		
	}

	private void testBrainerCollisions() {
		if(isActive)
		{
			r1.set(position.x, position.y, bounds.width, bounds.height);
			
			for (Terrain terrain : terrains) {
				r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width,
						terrain.bounds.height);
				if (r1.overlaps(r2))
					onCollisionBrainerWithTerrain(terrain);
			}

			for (Terrain terrainEnemy : terrainsEnemy) {
				r2.set(terrainEnemy.position.x, terrainEnemy.position.y, terrainEnemy.bounds.width,
						terrainEnemy.bounds.height);
				if (r1.overlaps(r2))
					onCollisionBrainerWithTerrain(terrainEnemy);
			}
		}
	}

	private void onCollisionBrainerWithTerrain(Terrain terrain) {

		// Overlap deeper than 0.5 below the terrain's top counts as a side hit, otherwise as
		// landing: with a top at 1, a brainer at y 0.7 is lifted onto it, one at y 0.2 is pushed
		// aside.
		if(terrain.bounds.y + terrain.bounds.height - position.y > 0.5f)
		{
			// Being right of the terrain's centre means it struck from the right, so it is placed
			// at the right edge and walks right; otherwise it is placed left of the terrain and
			// walks left.
			boolean hitLeftEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
			if (hitLeftEdge) {
				position.x = terrain.position.x + terrain.bounds.width;
				viewDirection = VIEW_DIRECTION.RIGHT;
			} else {
				position.x = terrain.bounds.x - bounds.width;
				viewDirection = VIEW_DIRECTION.LEFT;
			}
		}
		else {
			position.y = terrain.bounds.y +  terrain.bounds.height;
		}
	}

	public void setFrozen(boolean isFrozen) {
		
		if(isFrozen)
		{	
			terminalVelocity.set(0.0f, 0.0f);
			dimension.set(2.0f, 1.4464285f);
			setAnimation(animEnemyTrapped);
			isEnemyRed = false;
			
			// The 0.5 lift applies only on the first freeze, so trapping an already frozen enemy
			// again does not raise it further.
			if(this.isFrozen == false)
				position.y += 0.5f;
			
		}	
		else 
		{
			AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
			// Release restores init's speed of (2, 3).
			terminalVelocity.set(2.0f, 3.0f);
			dimension.set(1.1607143f, 1.4285715f);
			setAnimation(animBrainer);
			
			isEnemyRed = false;
			
		}
		
		// Every call, freezing or releasing, resets the timer, so a repeat freeze grants a full
		// FROZEN_TIME again.
		timeLeftFrozen = FROZEN_TIME;
		
		this.isFrozen = isFrozen;
		
	}
	
	
}
