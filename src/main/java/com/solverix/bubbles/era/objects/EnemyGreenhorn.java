/*
 * Walking enemy that patrols left and right over terrain and can be trapped in a bubble for a set
 * time. Each update runs the base update first, then either counts down the trap timer or, while
 * free and active, sets horizontal speed from the facing direction and resolves overlaps with both
 * terrain lists. A side hit turns it around and a shallow hit puts it on top of the block.
 * setFrozen switches speed, size and animation between the walking and trapped states, and update
 * calls it again to release the enemy.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class EnemyGreenhorn extends AbstractGameObject {

    public boolean isActive;
    public Animation animGreenhorn;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;
    public VIEW_DIRECTION viewDirection;
    public boolean isFrozen;
    public float timeLeftFrozen;
    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    /**
     * Scratch rectangles reused for every overlap test rather than allocated each frame: r1 holds
     * this enemy, r2 the current block.
     */
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    private boolean isEnemyRed = false;

    /**
     * Trap duration from the constructor; setFrozen copies it into timeLeftFrozen on every call.
     */
    private float FROZEN_TIME;

    /**
     * The caller's arrays are kept by reference, so blocks added to them later are also tested.
     */
    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public EnemyGreenhorn(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float frozenTime) {
        init();
        this.FROZEN_TIME = frozenTime;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(0.91071427f, 1.4285715f);
        animGreenhorn = Assets.instance.enemy.animGreenhorn;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;

        setAnimation(animGreenhorn);

        origin.set(dimension.x / 2, dimension.y / 2);
        bounds.set(0, 0, dimension.x, dimension.y);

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
        // With a frozen time of 5, the red bubble is set once about 4 seconds in, when less than 1
        // remains, and the enemy is released once the remaining time reaches 0 or below.
        if (isFrozen) {
            timeLeftFrozen -= deltaTime;
            if (timeLeftFrozen <= 0) {
                setFrozen(false);
            } else if (timeLeftFrozen < 1) {
                if (!isEnemyRed) {
                    isEnemyRed = true;
                    setAnimation(animEnemyTrappedRed);
                }
            }
        } else {
            // Trapped enemies skip this branch, so they neither steer nor collide.
            if (isActive) {
                if (viewDirection == VIEW_DIRECTION.LEFT) {
                    velocity.x = -terminalVelocity.x; // setup left speed move
                } else {
                    velocity.x = terminalVelocity.x;
                }
            }
            testGreenhornCollisions();
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // The tint is reset to white after drawing so it does not carry over to later draws on the
        // same batch.
        if (hasFeatherPowerup) {
            batch.setColor(1, 0.8f, 0, 1);
        }
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        batch.draw(reg.getTexture(), position.x, position.y,
                origin.x, origin.y,
                dimension.x, dimension.y,
                scale.x, scale.y, rotation,
                reg.getRegionX(), reg.getRegionY(),
                reg.getRegionWidth(), reg.getRegionHeight(),
                viewDirection == VIEW_DIRECTION.RIGHT,// mirror when facing right
                false);
        batch.setColor(1, 1, 1, 1);
    }

    private void testGreenhornCollisions() {
        if (!isActive) return;

        r1.set(position.x, position.y, bounds.width, bounds.height);
        for (Terrain terrain : terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionGreenhornWithTerrain(terrain);
            }
        }
        for (Terrain terrain : terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionGreenhornWithTerrain(terrain);
            }
        }
    }

    private void onCollisionGreenhornWithTerrain(Terrain terrain) {
        // Compares the block's top with this enemy's bottom. With a block at y 0 and height 1,
        // position.y 0.3 gives 0.7 and counts as a side hit, while 0.6 gives 0.4 and sets
        // position.y to 1.
        if (terrain.bounds.y + terrain.bounds.height - position.y > 0.5f) {
            // True when this enemy's left edge lies right of the block's centre; it is then placed
            // against the block's right side facing right, otherwise against its left side facing
            // left.
            boolean hitLeftEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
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
        // Trapping zeros both speed limits and widens the sprite to bubble size; the 0.5 lift
        // applies only on the first freeze, so a repeat freeze restarts the timer without raising
        // it again.
        if (isFrozen) {
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            dimension.set(2, 1.4464285f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            if (!this.isFrozen) {
                position.y += 0.5f;
            }
        } else {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(2.25f, 3.0f);
            dimension.set(0.91071427f, 1.4285715f);
            setAnimation(animGreenhorn);
            isEnemyRed = false;

        }
        // Reset on both freeze and release, so each new trap starts with the full duration.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }

    public enum VIEW_DIRECTION {
        LEFT, RIGHT
    }
}
