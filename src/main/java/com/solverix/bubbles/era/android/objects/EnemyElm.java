/*
 * Drives a walking enemy that cycles through running, hiding and looking up, and can be frozen for
 * a set time. update counts down a freeze, or walks only in the RUN phase, resolves overlaps with
 * two terrain lists and then advances the phase. The phase moves from RUN after a timer, to HIDE
 * until its non-looping animation ends, to LOOKUP for another timer, and back to RUN. render picks
 * frames from the freeze flags or the phase, not from the animation set by setAnimation. Side hits
 * with terrain push the enemy out and turn it around, and top hits set it on the surface.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemyElm extends AbstractGameObject
{
    public enum VIEW_DIRECTION { LEFT, RIGHT }
    public enum STATE {RUN, HIDE, LOOKUP}

    /**
     * Sets the sign of the running speed and mirrors the sprite in render when RIGHT.
     */
    public  VIEW_DIRECTION viewDirection;
    /**
     * Only RUN sets velocity, so in HIDE and LOOKUP the enemy is not driven.
     */
    public  STATE elmState;
    public  float timeLeftFeatherPowerup;
    public  float timeLeftFrozen;
    public  Animation<TextureRegion> animElmRun, animElmHide, animElmLookUp, animEnemyTrapped, animEnemyTrappedRed;
    public  Array<Terrain> terrains, terrainsEnemy;
    /**
     * isActive gates running and collision; isFrozen makes update skip movement, collision and
     * phase timing.
     */
    public  boolean isActive, isFrozen;

    /**
     * Seconds spent in RUN before hiding, and seconds spent in LOOKUP before running again.
     */
    private final float ELM_RUN_STATE_TIME      = 5;
    private final float ELM_LOOKUP_STATE_TIME   = 3;
    private boolean isEnemyRed                  = false;

    /**
     * Length of a freeze in seconds, set by the constructor and copied into timeLeftFrozen on
     * every setFrozen call.
     */
    private float FROZEN_TIME;
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    /**
     * Countdown for the current timed phase; HIDE does not use it and ends on its animation
     * instead.
     */
    public float timeCurrentElmState = ELM_RUN_STATE_TIME;

    public EnemyElm(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float frozenTime)
    {
        // init does not touch the terrain lists or freeze time, so calling it before they are
        // assigned is fine.
        init();
        FROZEN_TIME = frozenTime;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }


    public void init()
    {
        dimension.set(1.1785715f, 1.4285715f);

        animElmRun = Assets.instance.enemy.animElmRun;
        animElmHide = Assets.instance.enemy.animElmHide;
        animElmLookUp = Assets.instance.enemy.animElmLookUp;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animElmRun);

        // Center image on game object
        origin.set(dimension.x / 2, dimension.y / 2);

        // Bounding box for collision detection
        bounds.set(0, 0, dimension.x, dimension.y);

        // The x value is the running speed, and setFrozen(false) restores these same numbers, so
        // they must change together.
        terminalVelocity.set(2.25f, 3.0f);
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);
        viewDirection = VIEW_DIRECTION.LEFT;
        elmState = STATE.RUN;
        timeCurrentElmState = ELM_RUN_STATE_TIME;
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
            // At zero the enemy is released; below one second it switches once to the red trapped
            // animation, guarded by isEnemyRed.
            if(timeLeftFrozen <= 0)
                setFrozen(false);

            else if(timeLeftFrozen < 1 && !isEnemyRed)
            {
                isEnemyRed = true;
                setAnimation(animEnemyTrappedRed);
            }

            // Returning here also pauses the phase countdown, so a frozen enemy resumes its phase
            // with the same time left.
            return;
        }

        // Speed is set outright each frame, and only in RUN, so hiding and looking up do not drive
        // the enemy.
        if(isActive && elmState == STATE.RUN)
        {
            if (viewDirection == VIEW_DIRECTION.LEFT)
                velocity.x = -terminalVelocity.x;

            else
                velocity.x = terminalVelocity.x;
        }
        // Collision runs in every phase, so a hiding enemy is still set on terrain and pushed out
        // of walls.
        testElmCollisions();


        // Each branch passes the phase being left to setElmStateType, which picks the next one.
        if(elmState == STATE.RUN)
        {
            timeCurrentElmState -= deltaTime;

            if (timeCurrentElmState <= 0)
                setElmStateType(STATE.RUN);
        }
        else if(elmState == STATE.HIDE)
        {
            // stateTime is zeroed on entering HIDE, so this waits for one full play of the hide
            // animation from its first frame.
            if(animElmHide.isAnimationFinished(stateTime))
                setElmStateType(STATE.HIDE);
        }
        else if(elmState == STATE.LOOKUP)
        {
            timeCurrentElmState -= deltaTime;

            if (timeCurrentElmState <= 0)
                setElmStateType(STATE.LOOKUP);
        }


    }


    @Override
    public void render (SpriteBatch batch)
    {
        TextureRegion reg = null;

        //Draw image

        if(isFrozen)
        {
            if(!isEnemyRed)
                reg = animEnemyTrapped.getKeyFrame(stateTime, true);
            else
                reg = animEnemyTrappedRed.getKeyFrame(stateTime, true);

        }
        else
        {
            switch (elmState)
            {
                case RUN:
                    reg = animElmRun.getKeyFrame(stateTime, true);
                    break;
                case HIDE:
                    // HIDE does not loop, so it holds its last frame until update leaves the
                    // phase.
                    reg = animElmHide.getKeyFrame(stateTime, false);
                    break;
                case LOOKUP:
                    reg = animElmLookUp.getKeyFrame(stateTime, true);
                    break;
            }
        }

        // reg comes from the frozen flags or one of the three phase cases, each of which sets it.
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
                scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
                viewDirection == VIEW_DIRECTION.RIGHT, false);
    }


    private void testElmCollisions()
    {
        if(!isActive) return;

        // r1 is built once, so checks against later terrains still use the position from before
        // any push-out.
        r1.set(position.x, position.y, bounds.width, bounds.height);

        // Test collision: Elm <- -> Terrains
        for(Terrain terrain: terrains)
        {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionElmWithTerrain(terrain);
        }

        for(Terrain terrain: terrainsEnemy)
        {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionElmWithTerrain(terrain);
        }
    }


    private void onCollisionElmWithTerrain(Terrain terrain)
    {

        // If the terrain top is more than 0.5 above the enemy's feet it is a side hit; a top of
        // 3.0 with position.y 2.2 gives 0.8, a side hit, while 2.7 gives 0.3 and the enemy is set
        // at 3.0.
        if((terrain.bounds.y + terrain.bounds.height) - position.y > 0.5f)
        {
            // Terrain at x 4 and width 2 has midpoint 5, so position.x 5.3 puts the enemy at 6
            // facing right, and 4.6 puts it to the left facing left.
            boolean hitRightEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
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
            terminalVelocity.set(0, 0);
            dimension.set(2, 1.4464285f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            // The 0.5 lift happens only on the first freeze, so repeated freezes do not keep
            // raising the enemy.
            if(!this.isFrozen)
                position.y += 0.5f;
        }
        else
        {
            // Unfreezing leaves elmState and its countdown untouched, so the enemy resumes the
            // phase it was frozen in.
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(2.25f, 3.0f);
            dimension.set(1.1785715f, 1.4285715f);
            setAnimation(animElmRun);
            isEnemyRed = false;
        }
        // Reloaded in both branches, so refreezing an already trapped enemy restarts the full
        // freeze time.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }

    /**
     * The argument is the phase being left, not the one entered: RUN leads to HIDE with the LOOKUP
     * time loaded ahead, HIDE leads to LOOKUP, and LOOKUP leads to RUN with the run time, for a
     * cycle of 5 s running, one hide animation and 3 s looking up.
     */
    private void setElmStateType(STATE state)
    {
        switch (state)
        {
            case RUN:
                timeCurrentElmState = ELM_LOOKUP_STATE_TIME;
                elmState =  STATE.HIDE;
                // Restarts the animation clock so the non-looping hide animation plays from its
                // start and its finished test is valid.
                stateTime = 0;
                break;
            case HIDE:
                elmState = STATE.LOOKUP;
                break;
            case LOOKUP:
                timeCurrentElmState = ELM_RUN_STATE_TIME;
                elmState = STATE.RUN;
                break;
        }
    }


}
