/*
 * A slower walking enemy with the same walk, wall-turn and trap cycle. The inherited update runs
 * first, then update either counts down a trap or, when active, sets velocity.x from viewDirection
 * and resolves overlaps with both terrain lists. Terrain hits move the enemy and can reverse
 * viewDirection for the next update and render. setFrozen switches between the trapped and walking
 * size, speed limits and animation.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.util.AudioManager;

public class EnemyGreenhorn extends AbstractGameObject {
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();
    private boolean isEnemyRed = false;

    public enum VIEW_DIRECTION { LEFT, RIGHT }

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public VIEW_DIRECTION viewDirection;
    public boolean isActive;
    public boolean isFrozen;
    public float timeLeftFrozen;
    /**
     * Trap length in seconds from the constructor; setFrozen copies it into timeLeftFrozen on each
     * call.
     */
    private float FROZEN_TIME;

    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    public Animation animGreenhorn;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;


    public EnemyGreenhorn(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float FROZEN_TIME) {
        // init uses only inherited fields and assets, so it does not depend on the terrain lists
        // or trap time assigned after it.
        init();
        this.FROZEN_TIME = FROZEN_TIME;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(0.91071427f, 1.4285715f);
        animGreenhorn = Assets.instance.enemy.animGreenhorn;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animGreenhorn);
        origin.set(dimension.x/2, dimension.y/2);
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
        if(isFrozen) {
            timeLeftFrozen -= deltaTime;
            if(timeLeftFrozen <= 0) setFrozen(false);
            else if(timeLeftFrozen < 1f && !isEnemyRed)
            {
                isEnemyRed = true;
                setAnimation(animEnemyTrappedRed);
            }
        } else {
            if(isActive) {
                // velocity.x is overwritten each frame with the full limit, so viewDirection only
                // chooses the sign.
                if(viewDirection == VIEW_DIRECTION.LEFT) velocity.x = -terminalVelocity.x;
                else velocity.x = terminalVelocity.x;
            }
            testGreenhornCollisions();
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if(hasFeatherPowerup) batch.setColor(1.0f, 0.8f, 0, 1.0f);
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        // Facing RIGHT mirrors the frame horizontally and facing LEFT draws it as is; the frame
        // loops on stateTime.
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), viewDirection == VIEW_DIRECTION.RIGHT, false);
        batch.setColor(1, 1, 1, 1);
    }

    private void testGreenhornCollisions() {
        // Inactive enemies skip terrain checks, though super.update still runs for them.
        if(!isActive) return;
        r1.set(position.x, position.y, bounds.width, bounds.height);

        for(Terrain terrain: terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionGreenhornWithTerrain(terrain);
        }
        for(Terrain terrain: terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionGreenhornWithTerrain(terrain);
        }
    }

    private void onCollisionGreenhornWithTerrain(Terrain terrain) {
        float heightWithOffset = terrain.bounds.height + terrain.bounds.y - position.y;
        // With terrain bounds.y 2 and height 1, feet at 2.3 give 0.7, which counts as a wall; feet
        // at 2.8 give 0.2, and the enemy is set on top at y 3.
        if(heightWithOffset > 0.5f) {
            boolean hitRightEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
            if(hitRightEdge) {
                position.x = terrain.position.x + terrain.bounds.width;
                viewDirection = VIEW_DIRECTION.RIGHT;
            } else {
                // Placed so its right edge meets the terrain's left edge as given by
                // terrain.bounds.x, then it walks left.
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
            // The trapped size widens to 2 across, while bounds keep the walking size.
            dimension.set(2, 1.4464285f);
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
            if(!this.isFrozen) position.y += 0.5f;
        }
        else {
            // Release plays the pop sound, then restores the walking values from init.
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(2.25f, 3.0f);
            dimension.set(0.91071427f, 1.4285715f);
            setAnimation(animGreenhorn);
            isEnemyRed = false;
        }
        // The timer is reloaded in both branches, so trapping an already trapped enemy restarts
        // the full time.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }
}
