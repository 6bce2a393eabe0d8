/*
 * An enemy that patrols sideways with its inherited vertical step disabled, turns back at terrain
 * and can be trapped for a fixed time. update runs the inherited update, then either counts down
 * the trap or, while active, sets velocity.x from viewDirection and resolves overlaps with both
 * terrain lists. Collisions only push sideways and may reverse viewDirection, which the next
 * update and render follow. setFrozen switches animation and speed limits between trapped and
 * patrolling.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemyPtera extends AbstractGameObject {
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();
    /**
     * Set once the red trapped animation is shown in the current trap, so the switch is not
     * repeated each frame; setFrozen clears it.
     */
    private boolean isEnemyRed = false;

    public enum VIEW_DIRECTION { LEFT, RIGHT }

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public VIEW_DIRECTION viewDirection;
    public boolean isActive;
    public boolean isFrozen;
    public float timeLeftFrozen;
    /**
     * Trap length in seconds, copied into timeLeftFrozen on every setFrozen call.
     */
    private float FROZEN_TIME;

    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    public Animation animPtera;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;

    public EnemyPtera(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float FROZEN_TIME) {
        init();
        this.FROZEN_TIME = FROZEN_TIME;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(2.25f, 1.4285715f);
        animPtera = Assets.instance.enemy.animPtera;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animPtera);
        origin.set(dimension.x/2, dimension.y/2);
        bounds.set(0, 0, dimension.x, dimension.y);
        terminalVelocity.set(2.5f, 3.5f);
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);
        viewDirection = VIEW_DIRECTION.LEFT;
        isActive = false;
        isFrozen = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if(isFrozen) {
            timeLeftFrozen -= deltaTime;
            // With a 4 s trap, the trapped animation shows for about 3 s and the red one for the
            // last second, then setFrozen(false) frees the enemy; there is no walking or terrain
            // check meanwhile.
            if(timeLeftFrozen <= 0) setFrozen(false);
            else if(timeLeftFrozen < 1f && !isEnemyRed)
            {
                isEnemyRed = true;
                setAnimation(animEnemyTrappedRed);
            }
        } else {
            if(isActive) {
                if(viewDirection == VIEW_DIRECTION.LEFT) velocity.x = -terminalVelocity.x;
                else velocity.x = terminalVelocity.x;
            }
            testPteraCollisions();
        }
    }

    @Override
    protected void updateMotionY(float deltaTime) { }

    @Override
    public void render(SpriteBatch batch) {
        // Feather tint for this draw; white again after it, so later sprites are not tinted.
        if(hasFeatherPowerup) batch.setColor(1.0f, 0.8f, 0, 1.0f);
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), viewDirection == VIEW_DIRECTION.RIGHT, false);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private void testPteraCollisions() {
        if(!isActive) return;
        r1.set(position.x, position.y, bounds.width, bounds.height);

        for(Terrain terrain: terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionPteraWithTerrain(terrain);
        }

        for(Terrain terrain: terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionPteraWithTerrain(terrain);
        }
    }

    private void onCollisionPteraWithTerrain(Terrain terrain) {
        float heightWithOffset = terrain.bounds.height + terrain.bounds.y - position.y;
        // Only a terrain top more than 0.5 above the enemy counts, and lower overlaps leave it
        // where it is. The terrain midpoint picks the side: for terrain at x 10 with width 3 the
        // midpoint is 11.5, so an enemy at x 12 goes to x 13 facing right.
        if(heightWithOffset > 0.5f) {
            boolean hitRightEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
            if(hitRightEdge) {
                position.x = terrain.position.x + terrain.bounds.width;
                viewDirection = VIEW_DIRECTION.RIGHT;
            } else {
                position.x = terrain.bounds.x - bounds.width;
                viewDirection = VIEW_DIRECTION.LEFT;
            }
        }
    }

    public void setFrozen(boolean isFrozen) {
        if(isFrozen) {
            // Trapping keeps the current size and height; only the speed limits and animation
            // change.
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
        }
        else {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(2.5f, 3.5f);
            // Release restores the init speed limits, size and animation after the pop sound.
            dimension.set(2.25f, 1.4285715f);
            setAnimation(animPtera);
            isEnemyRed = false;
        }
        // The timer is reloaded in both branches, so a repeat trap restarts the full time.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }
}
