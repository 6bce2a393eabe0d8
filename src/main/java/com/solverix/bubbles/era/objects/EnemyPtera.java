/*
 * Flying enemy that patrols horizontally at a fixed height and can be trapped in a bubble for a
 * set time. update runs the base update, then either counts down the trap timer, turning the
 * bubble red in the last second and releasing the enemy at zero, or, while free and active, sets
 * horizontal speed from the facing direction and turns around on side hits with either terrain
 * list. setFrozen switches speed and animation between the flying and trapped states.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.util.AudioManager;

public class EnemyPtera extends AbstractGameObject {

    public boolean isActive;
    public Animation animPtera;
    public Animation animEnemyTrapped;
    public Animation animEnemyTrappedRed;
    public VIEW_DIRECTION viewDirection;
    public boolean isFrozen;
    public float timeLeftFrozen;
    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();
    /**
     * Records that the red bubble animation is already showing, so update swaps to it once per
     * trap instead of every frame.
     */
    private boolean isEnemyRed = false;

    /**
     * Trap duration in seconds, copied into timeLeftFrozen each time setFrozen runs.
     */
    private float FROZEN_TIME;

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    /**
     * init touches neither the frozen time nor the terrain lists, so assigning them after it is
     * harmless.
     */
    public EnemyPtera(Array<Terrain> terrains, Array<Terrain> terrainsEnemy, float frozenTime) {
        init();
        this.FROZEN_TIME = frozenTime;
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(2.25f, 1.4285715f);
        animPtera = Assets.instance.enemy.animPtera;
        animEnemyTrapped = Assets.instance.enemy.animCatched;
        animEnemyTrappedRed = Assets.instance.enemy.animCatchedRed;
        setAnimation(animPtera);

        origin.set(dimension.x / 2, dimension.y / 2);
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
        // With a frozen time of 3, the remaining time is 0.9 after 2.1 seconds, so the red bubble
        // is set; at 3 seconds it reaches 0 and setFrozen(false) plays the pop and restores
        // flying.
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
            // Trapped pteras skip steering and collision tests entirely.
            if (isActive) {
                if (viewDirection == VIEW_DIRECTION.LEFT) {
                    velocity.x = -terminalVelocity.x; // setup left speed move
                } else {
                    velocity.x = terminalVelocity.x;
                }
            }
            testPteraCollisions();
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // Golden tint while the feather powerup is on, reset to white after drawing.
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

    @Override
    protected void updateMotionY(float deltaTime) {
        // no Y moving for ptera
    }

    private void testPteraCollisions() {
        if (!isActive) return;

        r1.set(position.x, position.y, bounds.width, bounds.height);
        for (Terrain terrain : terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionPteraWithTerrain(terrain);
            }
        }
        for (Terrain terrain : terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionPteraWithTerrain(terrain);
            }
        }
    }

    private void onCollisionPteraWithTerrain(Terrain terrain) {
        // Only a block whose top lies more than 0.5 above the ptera's bottom counts; it is then
        // moved to the side nearer its left edge and faces away from the block, with no landing
        // case.
        if (terrain.bounds.y + terrain.bounds.height - position.y > 0.5f) {
            boolean hitLeftEdge = position.x > (terrain.position.x + terrain.bounds.width / 2.0f);
            if (hitLeftEdge) {
                position.x = terrain.position.x + terrain.bounds.width;
                viewDirection = VIEW_DIRECTION.RIGHT;
            } else {
                position.x = terrain.bounds.x - bounds.width;
                viewDirection = VIEW_DIRECTION.LEFT;
            }
        }
    }

    public void setFrozen(boolean isFrozen) {
        // Trapping keeps the flying size and position and only zeros the speed limits and swaps
        // the animation; release still resets the size to init's 2.25 by 1.4285715.
        if (isFrozen) {
            terminalVelocity.x = 0;
            terminalVelocity.y = 0;
            setAnimation(animEnemyTrapped);
            isEnemyRed = false;
        } else {
            AudioManager.instance.play(Assets.instance.sounds.enemieBubblePop);
            terminalVelocity.set(2.5f, 3.5f);
            dimension.set(2.25f, 1.4285715f);
            setAnimation(animPtera);
            isEnemyRed = false;
        }
        // Reset on both freeze and release, so each trap starts with the full duration.
        timeLeftFrozen = FROZEN_TIME;
        this.isFrozen = isFrozen;
    }

    public enum VIEW_DIRECTION {
        LEFT, RIGHT
    }
}
