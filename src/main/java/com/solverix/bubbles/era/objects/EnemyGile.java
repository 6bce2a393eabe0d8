/*
 * Runs an enemy that keeps walking in its facing direction, turns around when it hits the side of
 * terrain, and can be trapped in a bubble for a fixed time. Each update runs the base update. Then
 * it either counts the freeze down, turning red in the last second and releasing at zero, or
 * drives the run speed and resolves overlaps with both terrain lists. render draws whatever
 * animation is current, tinted yellow while hasFeatherPowerup is set.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class EnemyGile extends AbstractGameObject {

    public enum VIEW_DIRECTION {
        LEFT, RIGHT
    }

    public VIEW_DIRECTION viewDirection;

    public Animation animGile;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;

    public float timeLeftFrozen;

    /**
     * While isActive is false, the enemy gets no horizontal drive and no terrain tests, but a
     * frozen enemy still counts down.
     */
    public boolean isActive, isFrozen;
    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    private boolean isEnemyRed = false;
    /**
     * Freeze length in seconds, set by the constructor and reloaded into timeLeftFrozen on every
     * setFrozen call.
     */
    private float FROZEN_TIME;

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public EnemyGile(Array<Terrain> terrains, Array<Terrain> terrainsEnemy,
                     float frozenTime) {
        init();
        FROZEN_TIME = frozenTime;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        // --game object setup in here--

        dimension.set(0.9821428571428571f, 1.7857142857142858f);

        animGile = Assets.instance.enemy.animGile;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;

        setAnimation(animGile);

        // center image on game object!
        origin.set(dimension.x / 2, dimension.y / 2);

        // bounding box for collision detection
        bounds.set(0, 0, dimension.x, dimension.y);

        // setFrozen zeroes these values and later restores exactly these numbers, so the two must
        // stay in step.
        terminalVelocity.set(3.0f, 4.0f);
        friction.set(12.0f, 0.0f);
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
            if (timeLeftFrozen <= 0) {
                setFrozen(false);
            } else if (timeLeftFrozen < 1 && isEnemyRed == false) {
                isEnemyRed = true;
                setAnimation(animEnemyTrappedRed);
            }
        } else {
            if (isActive) {
                if (viewDirection == VIEW_DIRECTION.LEFT) {
                    velocity.x = -terminalVelocity.x;
                } else {
                    velocity.x = terminalVelocity.x;
                }
            }

            // Returns at once while inactive, so a parked enemy passes through terrain.
            testGileCollisions();
        }


    }

    @Override
    public void render(SpriteBatch batch) {
        TextureRegion reg = null;

        // The tint applies only to this draw call, because the colour is reset to white
        // afterwards.
        if (hasFeatherPowerup) batch.setColor(1.0f, 0.8f, 0.0f, 1.0f);

        // Uses the shared animation field, so a freeze or release switches the drawn frames
        // without a check here.
        reg = animation.getKeyFrame(stateTime, true);

        batch.draw(reg.getTexture(),
                position.x, position.y, //pos
                origin.x, origin.y, //anchor
                dimension.x, dimension.y, //size
                scale.x, scale.y, //scale
                rotation, //rotation
                reg.getRegionX(), reg.getRegionY(), //offset
                reg.getRegionWidth(), reg.getRegionHeight(), //size
                viewDirection == VIEW_DIRECTION.RIGHT, false); // flipX, flipY

        // reset color to white
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }


    /**
     * Test the collision between this enemy and any visible terrain
     */
    private void testGileCollisions() {
        if (isActive == false) return;

        r1.set(position.x, position.y, bounds.width, bounds.height);

        for (Terrain terrain : terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) onCollisionGileWithTerrain(terrain);
        }

        for (Terrain terrainEnemy : terrainsEnemy) {
            r2.set(terrainEnemy.position.x, terrainEnemy.position.y, terrainEnemy.bounds.width, terrainEnemy.bounds.height);
            if (r1.overlaps(r2)) onCollisionGileWithTerrain(terrainEnemy);
        }
    }

    /**
     * Handle the enemy action when it hits this terrain
     *
     * @param terrain terrain the enemy collides with
     */
    private void onCollisionGileWithTerrain(Terrain terrain) {
        // Example: a terrain top of 3 with the enemy at y 2.4 is a side hit (0.6 > 0.5), while y
        // 2.8 lands the enemy at y 3.
        float terrainTop = terrain.bounds.y + terrain.bounds.height;

        if (terrainTop - position.y > 0.5f) {
            // A terrain at x 4 with width 2 has its centre at 5. An enemy at x 5.5 is pushed to x
            // 6 and faces RIGHT, so it walks away.
            boolean hitRightEdge = (position.x > (terrain.position.x + (terrain.bounds.width / 2.0f)));

            if (hitRightEdge) {
                position.x = terrain.position.x + terrain.bounds.width;
                viewDirection = VIEW_DIRECTION.RIGHT;
            } else {
                //hitLeftEdge
                position.x = terrain.bounds.x - bounds.width;
                viewDirection = VIEW_DIRECTION.LEFT;
            }
        } else {
            //enemy is on top of terrain
            position.y = terrainTop;
        }
    }

    public void setFrozen(boolean isFrozen) {
        if (isFrozen) {
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            dimension.set(2f, 1.44642857f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            // The 0.5 lift happens only on the first freeze. Re-freezing restarts the timer and
            // clears the red state.
            if (this.isFrozen == false) {
                position.y += 0.5f;
            }
        } else {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(3.0f, 4.0f);
            dimension.set(0.9821428571428571f, 1.7857142857142858f);
            setAnimation(animGile);
            isEnemyRed = false;
        }
        // Reset on release too, but only the frozen branch of update reads it.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;

    }

}
