/*
 * Enemy that climbs and descends along a vertical line object at 2.5 units per second while
 * isActive, turning at the line's ends. The base update runs first and moves the spider by last
 * frame's velocity; this class then sets the new velocity and checks the ends. Its animation loops
 * on stateTime, which the base update advances even while the spider is inactive.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.solverix.bubbles.era.android.game.Assets;

public class EnemyBlackSpider extends AbstractGameObject {

    public enum VIEW_DIRECTION {
        UP, DOWN
    }

    private Rectangle r1;
    private AbstractGameObject blackSpiderLine;
    public VIEW_DIRECTION viewDirection;
    public Animation animBlackSpider;
    public boolean isFrozen;
    public boolean isActive;
    Boolean collisionLeft;
    Boolean collisionRight;

    public EnemyBlackSpider(AbstractGameObject blackSpiderLine) {
        super();
        r1 = new Rectangle();
        collisionLeft = collisionRight = false;
        this.blackSpiderLine = blackSpiderLine;//a line is the position for blackSpider, we move blackSpider between 2 points vertically
        init();
    }

    public void init() {
        // Size is about 1.01 by 1.56 units. The full height is also the bounds height, so the
        // spider turns 1.56 below the top of its line.
        dimension.set(141f / 140f, 219f / 140f);
        position.set(blackSpiderLine.position.x, blackSpiderLine.position.y);
        animBlackSpider = Assets.instance.enemy.animBlackSpider;
        setAnimation(animBlackSpider);

        origin.set(dimension.x / 2, dimension.y / 2);
        bounds.set(position.x, position.y, dimension.x, dimension.y);

        // No friction or acceleration is set, so the base update leaves the velocity unchanged and
        // the vertical speed stays exactly 2.5.
        terminalVelocity.set(2.5f,2.5f);

        viewDirection = VIEW_DIRECTION.UP; //spider is created to move up first
        isActive = false;
        isFrozen = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // When inactive the last velocity.y is kept, and the base update goes on moving the spider
        // by it without any turning.
        if (!isActive){
            return;
        }

        if (viewDirection == VIEW_DIRECTION.UP ) {
            velocity.y = terminalVelocity.y;
        } else {
            velocity.y = -terminalVelocity.y;
        }
        testBlackSpiderCollisionsWithLineEdges();
    }

    public void setFrozen(boolean b) {

    }

    @Override
    public void render(SpriteBatch bath) {
        TextureRegion reg = animation.getKeyFrame(stateTime, true);
        {
            bath.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
                    scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
                    reg.getRegionWidth(), reg.getRegionHeight(), false, false);
        }
    }


    // turns the spider around at the ends of its line
    private void testBlackSpiderCollisionsWithLineEdges() {

        r1.set(position.x, position.y, bounds.width, bounds.height);

        // Example: a line at y 1 with height 4 sends the spider down at y ≥ 1 + 4 - 1.564 = 3.436
        // and back up at y ≤ 1. Since the move happens before this check, the spider can pass
        // either point by up to 2.5·deltaTime.
        if (position.y >= blackSpiderLine.position.y + blackSpiderLine.dimension.y - bounds.height) {
            if (viewDirection != VIEW_DIRECTION.DOWN){
                viewDirection = VIEW_DIRECTION.DOWN;
            }
            return;
        } else if (position.y <= blackSpiderLine.position.y) {
            if (viewDirection != VIEW_DIRECTION.UP) {
                viewDirection = VIEW_DIRECTION.UP;
            }
        }
    }
}
