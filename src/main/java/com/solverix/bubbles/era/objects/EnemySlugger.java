/*
 * Patrolling enemy that walks at a fixed horizontal speed, turns around when it hits the side of a
 * terrain block, stands on blocks it lands on, and can be trapped in a bubble for a set time. The
 * level supplies two terrain lists and the trap duration. Each update either runs the trap
 * countdown or walks and checks collisions, never both, and setFrozen swaps size, speed limits and
 * animation between the two states.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class EnemySlugger extends AbstractGameObject {

    public enum VIEW_DIRECTION {LEFT, RIGHT}

    public Animation animSlugger;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;
    public boolean isFrozen;
    public VIEW_DIRECTION viewDirection;
    public float timeLeftFrozen;
    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;
    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;
    public boolean isActive;
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();
    private boolean isEnemyRed = false;
    private float FROZEN_TIME;

    /**
     * init runs before the fields below are assigned, so it cannot use FROZEN_TIME or the terrain
     * lists.
     */
    public EnemySlugger(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float FROZEN_TIME) {
        init();
        this.FROZEN_TIME = FROZEN_TIME;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(1.5892857f, 1.4285715f);

        animSlugger = Assets.instance.enemy.animSlugger;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animSlugger);

        // Bounding box for collision detection
        origin.set(dimension.x / 2, dimension.y / 2);
        bounds.set(0, 0, dimension.x, dimension.y);

        // Set physics values
        terminalVelocity.set(1.0f, 1.4f);
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);

        // View direction
        viewDirection = VIEW_DIRECTION.LEFT;

        // State
        isActive = false;
        isFrozen = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // While trapped the slugger neither walks nor collides; when time runs out
        // setFrozen(false) frees it and restarts the timer.
        if (isFrozen) {
            timeLeftFrozen -= deltaTime;
            if (timeLeftFrozen <= 0) {
                setFrozen(false);
            } else {
                // In the last second the bubble turns red once; isEnemyRed keeps setAnimation from
                // running every frame.
                if (timeLeftFrozen < 1 && !isEnemyRed) {
                    isEnemyRed = true;
                    setAnimation(animEnemyTrappedRed);
                }
            }
        } else {
            if (isActive) {
                if (viewDirection == VIEW_DIRECTION.LEFT) {
                    // Speed is assigned each frame rather than accumulated, so a walking slugger
                    // moves at terminalVelocity.x, 1.0, toward its view direction.
                    velocity.x = -terminalVelocity.x;
                } else {
                    velocity.x = terminalVelocity.x;
                }
            }
            testSluggerCollisions();
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if (hasFeatherPowerup) {
            // Gold tint marks the feather powerup; the reset to white below keeps it off later
            // draws in the batch.
            batch.setColor(1, 0.8f, 0, 1);
        }
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
                scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
                (viewDirection == VIEW_DIRECTION.RIGHT), false);
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * Check for collisions with other terrains
     */
    private void testSluggerCollisions() {
        if (!isActive) return;

        // r1 and r2 are reused, so the checks allocate no rectangles.
        r1.set(position.x, position.y, bounds.width, bounds.height);
        // Test collision: Slugger <-> Terrains
        for (Terrain terrain : terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (!r1.overlaps(r2)) continue;
            onCollisionSluggerWithTerrain(terrain);
            // IMPORTANT: must do all collisions for valid
            // edge testing on rocks.
        }

        for (Terrain terrainEnemy : terrainsEnemy) {
            r2.set(terrainEnemy.position.x, terrainEnemy.position.y, terrainEnemy.bounds.width, terrainEnemy.bounds.height);
            if (!r1.overlaps(r2)) continue;
            onCollisionSluggerWithTerrain(terrainEnemy);
            // IMPORTANT: must do all collisions for valid
            // edge testing on rocks.
        }
    }

    private void onCollisionSluggerWithTerrain(Terrain terrain) {
        // Height of the block's top above the slugger's feet. Example: top 2.0, feet 1.8 gives
        // 0.2, so it is set on top; feet at 1.2 give 0.8, above 0.5, so it counts as a wall hit.
        float heightDifference = terrain.bounds.y + terrain.bounds.height - position.y;
        if (heightDifference > 0.5f) {
            // If its x lies right of the block's middle it is pushed out on the right and turned
            // to walk right; otherwise out on the left, walking left.
            boolean hitLeftEdge = (position.x > (terrain.position.x + terrain.bounds.width / 2.0f));
            if (hitLeftEdge) {
                position.x = terrain.position.x + terrain.bounds.width;
                viewDirection = VIEW_DIRECTION.RIGHT;
            } else {
                position.x = terrain.bounds.x - bounds.width;
                viewDirection = VIEW_DIRECTION.LEFT;
            }
        } else {
            position.y = terrain.bounds.y + terrain.bounds.height;
        }
    }

    public void setFrozen(boolean isFrozen) {
        if (isFrozen) {
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            dimension.set(2f, 1.4464285f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            // The 0.5 lift happens only on the first freeze; repeat calls while trapped just
            // restart the timer.
            if (!this.isFrozen) position.y += 0.5f;
        } else {
            // The pop sound plays on any release, whether the timer ran out in update or a caller
            // freed it.
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(1.0f, 1.4f);
            dimension.set(1.5892857f, 1.4285715f);
            setAnimation(animSlugger);
            isEnemyRed = false;
        }
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }

}
