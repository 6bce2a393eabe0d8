/*
 * Swimming enemy that moves only horizontally and turns around when it runs into the side of a
 * terrain block. Each update runs the base update, sets horizontal speed from the facing direction
 * while active, then tests overlaps against both terrain lists. An empty updateMotionY keeps it
 * from moving vertically, and it has no trapped state.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;

public class EnemyPiranha extends AbstractGameObject {

    public boolean isActive;
    public VIEW_DIRECTION viewDirection;
    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    /**
     * Both arrays are stored by reference and handled the same way in the collision test.
     */
    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public EnemyPiranha(Array<Terrain> terrains, Array<Terrain> terrainsEnemy) {
        init();
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(0.73214287f, 0.4642857f);
        setAnimation(Assets.instance.enemy.animPiranha);

        origin.set(dimension.x / 2, dimension.y / 2);
        bounds.set(0, 0, dimension.x, dimension.y);

        // Drawn on each init call, so each piranha gets its own speed: 1.0 to 1.3 horizontally and
        // 1.2 to 1.5 vertically.
        terminalVelocity.set(MathUtils.random(1.0f, 1.3f), MathUtils.random(1.2f, 1.5f));
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);
        viewDirection = VIEW_DIRECTION.LEFT;
        isActive = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (isActive) {
            if (viewDirection == VIEW_DIRECTION.LEFT) {
                velocity.x = -terminalVelocity.x; // setup left speed move
            } else {
                velocity.x = terminalVelocity.x;
            }
        }
        // Called every update; the isActive check is inside, so an inactive piranha does no
        // collision work.
        testPiranhaCollision();
    }

    @Override
    protected void updateMotionY(float deltaTime) {
        // no Y moving for piranha
    }

    @Override
    public void render(SpriteBatch batch) {
        // Golden tint while the feather powerup is on; the colour is set back to white after the
        // draw.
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

    private void testPiranhaCollision() {
        if (!isActive) return;

        // r1 is rebuilt from the current position each call and r2 from each block in turn.
        r1.set(position.x, position.y, bounds.width, bounds.height);
        for (Terrain terrain : terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionPiranhaWithTerrain(terrain);
            }
        }
        for (Terrain terrain : terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if (r1.overlaps(r2)) {
                onCollisionPiranhaWithTerrain(terrain);
            }
        }
    }

    private void onCollisionPiranhaWithTerrain(Terrain terrain) {
        // Only side hits are handled; an overlap with the block's top less than 0.5 above the
        // piranha's bottom changes nothing. For a block at x 4 and width 2, whose centre is 5, a
        // piranha at x 5.3 is moved to x 6 and faces right.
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

    public enum VIEW_DIRECTION {
        LEFT, RIGHT
    }
}
