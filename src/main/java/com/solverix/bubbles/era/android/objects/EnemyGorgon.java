/*
 * A walking enemy that patrols at its speed limit, turns back at walls and can be trapped for a
 * fixed time. After the inherited update, update either runs the trap countdown or, while active,
 * drives velocity.x from viewDirection and resolves overlaps with both terrain lists. Collisions
 * change viewDirection, which the next update and render both follow, and setFrozen swaps the
 * enemy between its trapped and walking state.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemyGorgon extends AbstractGameObject {
    /**
     * Scratch boxes reused by every collision test, so none is allocated per frame.
     */
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();
    /**
     * Marks that the red trapped animation is already set in this trap, so it is set only once;
     * setFrozen clears it.
     */
    private boolean isEnemyRed = false;

    public enum VIEW_DIRECTION { LEFT, RIGHT }

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public VIEW_DIRECTION viewDirection;
    public boolean isActive;
    public boolean isFrozen;
    public float timeLeftFrozen;
    private float FROZEN_TIME;

    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    public Animation animGorgon;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;

    public EnemyGorgon(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float FROZEN_TIME) {
        init();
        this.FROZEN_TIME = FROZEN_TIME;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(1.2857143f, 1.4464285f);
        animGorgon = Assets.instance.enemy.animGorgon;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animGorgon);
        origin.set(dimension.x / 2f, dimension.y / 2f);
        bounds.set(0f, 0f, dimension.x, dimension.y);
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
        // While trapped the timer runs down: below one second the red animation is set once, and
        // at zero or less setFrozen(false) frees the enemy. With a 5 s trap it turns red 4 s in
        // and is free at 5 s, with walking and collisions paused meanwhile.
        if(isFrozen) {
            timeLeftFrozen -= deltaTime;
            if(timeLeftFrozen <= 0) setFrozen(false);
            else if(timeLeftFrozen < 1f && !isEnemyRed) {
                isEnemyRed = true;
                setAnimation(animEnemyTrappedRed);
            }

        } else {
            if(isActive) {
                if (viewDirection == VIEW_DIRECTION.LEFT) velocity.x = -terminalVelocity.x;
                else velocity.x = terminalVelocity.x;
            }
            testGorgonCollisions();
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if(hasFeatherPowerup) batch.setColor(1f,0.8f,0f,1f);
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), viewDirection == VIEW_DIRECTION.RIGHT, false);
        batch.setColor(1f, 1f, 1f, 1f);
    }

    private void testGorgonCollisions() {
        if(!isActive) return;
        // r1 is filled once, so each terrain piece is tested against the starting position even
        // after an earlier piece has moved the enemy.
        r1.set(position.x, position.y, bounds.width, bounds.height);

        for(Terrain terrain: terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionGorgonWithTerrain(terrain);
        }

        for(Terrain terrain: terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionGorgonWithTerrain(terrain);
        }
    }

    private void onCollisionGorgonWithTerrain(Terrain terrain) {
        // A terrain top more than 0.5 above the feet means a wall; otherwise the enemy lands on
        // it. With terrain bounds.y 0 and height 1, feet at 0.7 give 0.3, so the enemy is set at y
        // 1.
        float heightWithOffset = terrain.bounds.height + terrain.bounds.y - position.y;
        if(heightWithOffset > 0.5f) {
            // The side comes from the terrain's midpoint: for terrain at x 4 with width 2 the
            // midpoint is 5, so an enemy at x 5.5 goes to x 6 facing right.
            boolean hitRightEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
            if(hitRightEdge) {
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
        if(isFrozen) {
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            dimension.set(2, 1.4464285f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            // The enemy is lifted only on the change from free to trapped, so a repeat call
            // restarts the timer without raising it again.
            if(!this.isFrozen) position.y += 0.5f;
        } else {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(3.0f, 4.0f);
            dimension.set(1.2857143f, 1.4464285f);
            setAnimation(animGorgon);
            isEnemyRed = false;
        }
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }
}
