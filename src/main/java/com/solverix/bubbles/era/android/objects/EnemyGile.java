/*
 * Drives a walking enemy that patrols terrain, moving faster than the other walkers here, and can
 * be frozen for a set time. update either counts down an active freeze or sets full speed in the
 * facing direction and then resolves overlaps with two terrain lists. A side hit pushes the enemy
 * out and turns it around, and a top hit sets it on the surface. setFrozen swaps between the
 * normal and trapped size, speed and animation, and render draws the current animation, tinted
 * while hasFeatherPowerup is set.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemyGile extends AbstractGameObject
{

    public enum VIEW_DIRECTION { LEFT, RIGHT }

    /**
     * Sets the sign of the walking speed in update and mirrors the sprite in render when RIGHT.
     */
    public  VIEW_DIRECTION viewDirection;
    public  boolean hasFeatherPowerup;
    public  float timeLeftFeatherPowerup;
    public  Animation animGile, animEnemyTrapped, animEnemyTrappedRed;
    public  Array<Terrain> terrains, terrainsEnemy;
    /**
     * Scratch rectangles reused by every collision pass instead of allocating new ones each frame.
     */
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();
    /**
     * isActive gates walking and terrain collision; isFrozen makes update skip both.
     */
    public  boolean isActive, isFrozen;
    public  float timeLeftFrozen;
    private boolean isEnemyRed = false;

    /**
     * Length of a freeze in seconds from the constructor, copied into timeLeftFrozen on every
     * setFrozen call.
     */
    private float FROZEN_TIME;

    public EnemyGile(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float frozenTime)
    {
        // init uses neither the terrain lists nor the freeze time, so it can run before they are
        // assigned.
        init();
        FROZEN_TIME = frozenTime;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }


    public void init()
    {
        dimension.set(0.98214287f, 1.7857143f);

        animGile = Assets.instance.enemy.animGile;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animGile);

        // Center image on game object
        origin.set(dimension.x / 2, dimension.y / 2);

        // Bounding box for collision detection
        bounds.set(0, 0, dimension.x, dimension.y);

        // The x value is the walking speed, and setFrozen(false) restores these same numbers, so
        // the two places must match.
        terminalVelocity.set(3.0f, 4.0f);
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);
        viewDirection = VIEW_DIRECTION.LEFT;
        isActive = false;
        isFrozen = false;
    }


    @Override
    public void update (float deltaTime)
    {
        super.update(deltaTime);
        if(isFrozen)
        {
            timeLeftFrozen -= deltaTime;
            // At zero the enemy is released; under one second it switches once to the red trapped
            // animation, guarded by isEnemyRed.
            if(timeLeftFrozen <= 0)
                setFrozen(false);
            else if(timeLeftFrozen <  1 && !isEnemyRed)
            {
                isEnemyRed = true;
                setAnimation(animEnemyTrappedRed);
            }

            // A frozen enemy skips walking and collision until the timer ends.
            return;
        }


        if(isActive)
        {
            // Speed is set outright each frame, so the enemy walks at a constant speed.
            if (viewDirection == VIEW_DIRECTION.LEFT)
                velocity.x = -terminalVelocity.x;

            else
                velocity.x = terminalVelocity.x;
        }
        testGileCollisions();
    }


    @Override
    public void render (SpriteBatch batch)
    {
        TextureRegion reg = null;

        //Draw image
        if(hasFeatherPowerup)
            batch.setColor(1.0f, 0.8f, 0.0f, 1.0f);

        // Draws the animation last chosen by setAnimation, which covers the walking, trapped and
        // red frames.
        reg = animation.getKeyFrame(stateTime, true );
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
                scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
                viewDirection == VIEW_DIRECTION.RIGHT, false);

        // Resets the batch colour so the feather tint does not affect objects drawn afterwards.
        batch.setColor(1, 1, 1, 1);

    }


    private void testGileCollisions()
    {
        if(!isActive) return;

        // r1 is built once, so later terrains are tested against the position from before any
        // push-out.
        r1.set(position.x, position.y, bounds.width, bounds.height);

        // Test collision: Gile <- -> Terrains
        for(Terrain terrain: terrains)
        {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionGileWithTerrain(terrain);
        }

        for(Terrain terrain: terrainsEnemy)
        {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionGileWithTerrain(terrain);
        }


    }


    private void onCollisionGileWithTerrain(Terrain terrain)
    {

        // A terrain top more than 0.5 above the enemy's feet counts as a side hit; a top of 3.0
        // with position.y 2.2 gives 0.8, a side hit, while 2.7 gives 0.3 and the enemy is set at
        // 3.0.
        if((terrain.bounds.y + terrain.bounds.height) - position.y > 0.5f)
        {
            // With terrain at x 4 and width 2, the midpoint is 5, so position.x 5.3 places the
            // enemy at 6 facing right.
            boolean hitRightEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);

            // Flip Rotation of collision gorgon with opposite direction
            if (hitRightEdge) {
                position.x = terrain.position.x + terrain.bounds.width;
                viewDirection = VIEW_DIRECTION.RIGHT;
            } else {
                 position.x =  terrain.bounds.x - bounds.width;
                viewDirection = VIEW_DIRECTION.LEFT;
            }
            return;
        }

        // Hit from top : place this on top of rock
        position.y = terrain.bounds.y + terrain.bounds.height;

    }



    public void setFrozen(boolean isFrozen)
    {
        if(isFrozen)
        {
            // A zero terminal velocity together with the early return in update keeps a trapped
            // enemy still.
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            dimension.set(2, 1.4464285f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            // The 0.5 lift applies only on the first freeze, not on refreezing a trapped enemy.
            if(!this.isFrozen)
                position.y += 0.5f;
        }
        else
        {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(3.0f, 4.0f);
            dimension.set(0.98214287f, 1.7857143f);
            setAnimation(animGile);
            isEnemyRed = false;
        }
        // Reloaded in both branches, so refreezing restarts the full freeze time.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }

}
