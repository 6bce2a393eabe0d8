package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.solverix.bubbles.era.android.game.Assets;

/**
 * Platform that moves back and forth across the horizontal extent of elevatorLine at
 * terminalVelocity.x, 2 units per second, while isActive.
 */
public class ElevatorHorizontal extends AbstractGameObject {

    public enum VIEW_DIRECTION {
        LEFT, RIGHT
    }

    private Rectangle r1;
    private AbstractGameObject elevatorLine;
    public VIEW_DIRECTION viewDirection;
    public TextureRegion elevatorTexture;
    public int currenWorld;
    public boolean isActive;
    Boolean collisionLeft;
    Boolean collisionRight;

    public ElevatorHorizontal(AbstractGameObject elevatorLine, int currentWorld) {
        super();
        r1 = new Rectangle();
        collisionLeft = collisionRight = false;
        this.elevatorLine = elevatorLine;//a line is the position for elevator, we move elevator between 2 points vertically or horizontally
        this.currenWorld = currentWorld;
        init();
    }

    public void init() {
        dimension.set(26/14f, 43f / 56f);
        position.set(elevatorLine.position.x, elevatorLine.position.y);
        // Worlds 0, 1 and any unlisted number use the earth texture; only 2 and 3 have their own.
        switch (currenWorld) {
            case 0:
                elevatorTexture = Assets.instance.staticItems.elevatorEarth;
                break;
            case 1:
                elevatorTexture = Assets.instance.staticItems.elevatorEarth;
                break;
            case 2:
                elevatorTexture = Assets.instance.staticItems.elevatorBubblia;
                break;
            case 3:
                elevatorTexture = Assets.instance.staticItems.elevatorWinter;
                break;
            default:
                elevatorTexture = Assets.instance.staticItems.elevatorEarth;
                break;
        }

        origin.set(dimension.x / 2, dimension.y / 2);
        // Bounds are 0.6 narrower and 0.3 lower than the sprite. The edge test uses bounds.width,
        // so this sets where the elevator turns.
        bounds.set(position.x + 0.6f, position.y, dimension.x - 0.6f, dimension.y - 0.3f);

        terminalVelocity.set(2.0f,2.0f);
        friction.set(0.0f, 50.0f);

        viewDirection = VIEW_DIRECTION.RIGHT; //elevator is created to move right first
        isActive = false;
    }

    @Override
    public void update(float deltaTime) {
        // The base update runs before the active check and moves with last frame's velocity, so a
        // direction change shows one frame later. Friction acts on y only, so the speed on x
        // stays at exactly terminalVelocity.x while active.
        super.update(deltaTime);
        if (!isActive){
            return;
        }

        if (viewDirection == VIEW_DIRECTION.LEFT ) {
            velocity.x = -terminalVelocity.x;
        } else {
            velocity.x = terminalVelocity.x;
        }
        // The check runs after velocity is set, so a turn takes effect on the next frame.
        testElevatorCollisionsWithLineEdges();
    }


    @Override
    public void render(SpriteBatch bath) {
        TextureRegion reg = elevatorTexture;
        {
            bath.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
                    scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
                    reg.getRegionWidth(), reg.getRegionHeight(), false, false);
        }
    }


    // turns the elevator around at the ends of its line
    private void testElevatorCollisionsWithLineEdges() {

        r1.set(position.x, position.y, bounds.width, bounds.height);

        // The right limit is the line end minus bounds width. Example: a line at x 10 with width 6
        // and bounds width about 1.26 turns at about 14.74. The return skips the left check in
        // that frame.
        if (position.x >= elevatorLine.position.x + elevatorLine.dimension.x - bounds.width) {
            if (viewDirection != VIEW_DIRECTION.LEFT){
                viewDirection = VIEW_DIRECTION.LEFT;
            }
            return;
        } else if (position.x <= elevatorLine.position.x) {
            if (viewDirection != VIEW_DIRECTION.RIGHT) {
                viewDirection = VIEW_DIRECTION.RIGHT;
            }
        }
    }
}
