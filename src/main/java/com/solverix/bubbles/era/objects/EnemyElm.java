/*
 * Runs a patrolling enemy that walks in its facing direction, cycles through run, hide and look-up
 * phases, and can be trapped in a bubble for a fixed time. Each update runs the base object's
 * update first. If the enemy is frozen, it then counts the freeze down. Otherwise it drives the
 * run speed, pushes the enemy out of both terrain lists and advances the phase timer. render picks
 * the frame from the frozen flag or the current phase and mirrors it when the enemy faces right.
 * setFrozen traps and releases the enemy.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class EnemyElm extends AbstractGameObject {

    /**
     * Phases advance RUN to HIDE to LOOKUP and back to RUN through setElmStateType, and only RUN
     * sets horizontal speed.
     */
    public enum STATE {
        RUN, HIDE, LOOKUP
    }

    public enum VIEW_DIRECTION {
        LEFT, RIGHT
    }

    public VIEW_DIRECTION viewDirection;

    public Animation animElmRun;
    public Animation animElmHide;
    public Animation animElmLookUp;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;

    public float timeLeftFrozen;
    public float timeLeftFeatherPowerup;

    public boolean isActive, isFrozen;

    private final float ELM_RUN_STATE_TIME = 5.0f;
    /**
     * The look-up time is loaded on entering HIDE but counts down only in LOOKUP, so it measures
     * the pause after the hide animation ends.
     */
    private final float ELM_LOOKUP_STATE_TIME = 3.0f;

    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    public STATE elmState;
    public float timeCurrentElmState = 5.0f;
    private boolean isEnemyRed = false;
    private float FROZEN_TIME;

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public EnemyElm(Array<Terrain> terrains, Array<Terrain> terrainsEnemy,
                    float frozenTime) {
        init();
        FROZEN_TIME = frozenTime;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        // --game object setup in here--

        dimension.set(1.1785714285714286f, 1.4285714285714286f);

        animElmRun = Assets.instance.enemy.animElmRun;
        animElmHide = Assets.instance.enemy.animElmHide;
        animElmLookUp = Assets.instance.enemy.animElmLookUp;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;

        setAnimation(animElmRun);

        // center image on game object!
        origin.set(dimension.x / 2, dimension.y / 2);

        // bounding box for collision detection
        bounds.set(0, 0, dimension.x, dimension.y);

        // Run speed is read from terminalVelocity.x, and setFrozen zeroes and restores these same
        // values, so both places must change together.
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
            // velocity.x is forced to full run speed only while the enemy is active and in RUN. In
            // HIDE and LOOKUP it is not set here.
            if (isActive) {
                if (elmState == STATE.RUN) {
                    if (viewDirection == VIEW_DIRECTION.LEFT) {
                        velocity.x = -terminalVelocity.x;
                    } else {
                        velocity.x = terminalVelocity.x;
                    }
                }
            }

            // Runs in every unfrozen phase, so a hiding enemy still lands on terrain and is pushed
            // out of walls.
            testElmCollisions();

            if (elmState == STATE.RUN) {
                timeCurrentElmState -= deltaTime;
                if (timeCurrentElmState <= 0) {
                    setElmStateType(STATE.RUN);
                }
            } else if (elmState == STATE.HIDE) {
                // HIDE has no timer and ends when the non-looping hide animation finishes, which
                // is why entering HIDE resets stateTime to zero.
                if (animElmHide.isAnimationFinished(stateTime)) {
                    setElmStateType(STATE.HIDE);
                }
            } else if (elmState == STATE.LOOKUP) {
                timeCurrentElmState -= deltaTime;
                if (timeCurrentElmState <= 0) {
                    setElmStateType(STATE.LOOKUP);
                }
            }

        }
    }

    @Override
    public void render(SpriteBatch batch) {
        TextureRegion reg = null;

        // The frozen look depends only on isEnemyRed and ignores elmState.
        if (isFrozen) {
            if (isEnemyRed == false) {
                reg = animEnemyTrapped.getKeyFrame(stateTime, true);
            } else {
                reg = animEnemyTrappedRed.getKeyFrame(stateTime, true);
            }
        } else {
            switch (elmState) {
                case RUN:
                    reg = animElmRun.getKeyFrame(stateTime, true);
                    break;
                case HIDE:
                    // Without looping, the last hide frame stays on screen until the phase
                    // changes.
                    reg = animElmHide.getKeyFrame(stateTime, false);
                    break;
                case LOOKUP:
                    reg = animElmLookUp.getKeyFrame(stateTime, true);
                    break;
            }
        }


        batch.draw(reg.getTexture(),
                position.x, position.y, //pos
                origin.x, origin.y, //anchor
                dimension.x, dimension.y, //size
                scale.x, scale.y, //scale
                rotation, //rotation
                reg.getRegionX(), reg.getRegionY(), //offset
                reg.getRegionWidth(), reg.getRegionHeight(), //size
                viewDirection == VIEW_DIRECTION.RIGHT, false); // flipX, flipY
    }


    /**
     * Test the collision between this enemy and any visible terrain
     */
    private void testElmCollisions() {
        if (isActive == false) return;

        // Only the width and height of bounds are used, placed at position. The two rectangles are
        // reused every frame instead of being allocated.
        r1.set(position.x, position.y, bounds.width, bounds.height);

        for (Terrain terrain : terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) onCollisionElmWithTerrain(terrain);
        }

        for (Terrain terrainEnemy : terrainsEnemy) {
            r2.set(terrainEnemy.position.x, terrainEnemy.position.y, terrainEnemy.bounds.width, terrainEnemy.bounds.height);
            if (r1.overlaps(r2)) onCollisionElmWithTerrain(terrainEnemy);
        }
    }

    /**
     * Handle the enemy action when it hits this terrain
     *
     * @param terrain terrain the enemy collides with
     */
    private void onCollisionElmWithTerrain(Terrain terrain) {
        // A hit counts as a side hit when the terrain top is more than 0.5 above the enemy's feet;
        // otherwise the enemy is snapped on top. Example: with a top of 3, an enemy at y 2.4 gives
        // 0.6, a side hit, and one at y 2.8 gives 0.2, so it is set to y 3.
        float terrainTop = terrain.bounds.y + terrain.bounds.height;

        if (terrainTop - position.y > 0.5f) {
            // Compares the enemy's x with the terrain's centre. For a terrain at x 4 with width 2
            // the centre is 5, so an enemy at x 5.5 moves to x 6 and turns RIGHT, away from the
            // wall.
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

    /**
     * A repeat call while frozen skips the 0.5 lift but restarts the full timer and clears the red
     * warning. Releasing plays the pop sound and restores speed, size and the run animation.
     */
    public void setFrozen(boolean isFrozen) {
        if (isFrozen) {
            terminalVelocity.set(0, 0);
            dimension.set(2f, 1.44642857f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            if (this.isFrozen == false) {
                position.y += 0.5f;
            }
        } else {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(2.25f, 3.0f);
            dimension.set(1.1785714285714286f, 1.4285714285714286f);
            setAnimation(animElmRun);
            isEnemyRed = false;
        }
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;

    }

    /**
     * Takes the phase that just ended and moves to the next one. Leaving LOOKUP reloads the
     * 5-second run timer.
     */
    private void setElmStateType(STATE currentElmState) {
        switch (currentElmState) {
            case RUN:
                elmState = STATE.HIDE;
                timeCurrentElmState = ELM_LOOKUP_STATE_TIME;
                stateTime = 0;
                break;
            case HIDE:
                elmState = STATE.LOOKUP;
                break;
            case LOOKUP:
                elmState = STATE.RUN;
                timeCurrentElmState = ELM_RUN_STATE_TIME;
                break;
        }
    }

}
