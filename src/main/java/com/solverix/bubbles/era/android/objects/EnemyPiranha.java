/*
 * An enemy that moves sideways at a speed limit picked at random for each instance and turns back
 * at terrain it runs into. update runs the inherited update, then, while active, sets velocity.x
 * from viewDirection and checks overlaps against both terrain lists. It has no trap state, and its
 * inherited vertical step is emptied.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;

public class EnemyPiranha extends AbstractGameObject {
    private Rectangle r1 = new Rectangle();
    private Rectangle r2 = new Rectangle();

    public enum VIEW_DIRECTION { LEFT, RIGHT }

    public Array<Terrain> terrains;
    public Array<Terrain> terrainsEnemy;

    public VIEW_DIRECTION viewDirection;
    public boolean isActive;

    public boolean hasFeatherPowerup;
    public float timeLeftFeatherPowerup;

    public EnemyPiranha(Array<Terrain> terrains, Array<Terrain> terrainsEnemy) {
        init();
        this.terrains = terrains;
        this.terrainsEnemy = terrainsEnemy;
    }

    public void init() {
        dimension.set(0.73214287f, 0.4642857f);
        setAnimation(Assets.instance.enemy.animPiranha);
        origin.set(dimension.x/2, dimension.y/2);
        bounds.set(0, 0, dimension.x, dimension.y);
        // Each instance draws its own limits, x in 1.0 to 1.3 and y in 1.2 to 1.5, so piranhas in
        // one level move at slightly different speeds.
        terminalVelocity.set(MathUtils.random(1.0f, 1.3f), MathUtils.random(1.2f, 1.5f));
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);
        viewDirection = VIEW_DIRECTION.LEFT;
        isActive = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if(isActive) {
            if(viewDirection == VIEW_DIRECTION.LEFT) velocity.x = -terminalVelocity.x;
            else velocity.x = terminalVelocity.x;
        }
        testPiranhaCollision();
    }

    @Override
    protected void updateMotionY(float deltaTime) { }

    @Override
    public void render(SpriteBatch batch) {
        // The feather tint covers only this sprite, white is restored after the draw, and facing
        // RIGHT mirrors the frame.
        if(hasFeatherPowerup) batch.setColor(1f,0.8f,0f,1f);
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), viewDirection == VIEW_DIRECTION.RIGHT, false);
        batch.setColor(1f, 1f, 1f, 1f);
    }

    private void testPiranhaCollision() {
        if(!isActive) return;
        // r1 is set once before both loops, so every piece is tested against the starting
        // position.
        r1.set(position.x, position.y, bounds.width, bounds.height);

        for(Terrain terrain: terrains) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionPiranhaWithTerrain(terrain);
        }

        for(Terrain terrain: terrainsEnemy) {
            r2.set(terrain.position.x, terrain.position.y, terrain.bounds.width, terrain.bounds.height);
            if(!r1.overlaps(r2)) continue;
            onCollisionPiranhaWithTerrain(terrain);
        }
    }

    private void onCollisionPiranhaWithTerrain(Terrain terrain) {
        float heightWithOffset = terrain.bounds.height + terrain.bounds.y - position.y;
        // There is no landing branch, so a terrain top 0.5 or less above the enemy is ignored. For
        // terrain at x 4 with width 2, an enemy at x 4.5 (left of the midpoint 5) is pushed until
        // its right edge meets the terrain's left edge, and it turns left.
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
}
