/*
 * Platform that shuttles up and down along a line object. It starts at the line's lower-left
 * corner heading up and, while isActive, moves at 2 units per second and reverses at the line's
 * ends. The base update moves the platform first; this class then sets the velocity for the next
 * frame and checks the ends, so each turn takes effect one frame later. The texture is chosen by
 * world number.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.solverix.bubbles.era.android.game.Assets;

public class ElevatorVertical extends AbstractGameObject {

    public enum VIEW_DIRECTION {
        UP, DOWN
    }

    private Rectangle r1;
    private AbstractGameObject elevatorLine;
    public VIEW_DIRECTION viewDirection;
    public TextureRegion elevatorTexture;
    public int currenWorld;
    public boolean isActive;
    Boolean collisionLeft;
    Boolean collisionRight;

    public ElevatorVertical(AbstractGameObject elevatorLine, int currentWorld) {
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
        // Worlds 2 and 3 have their own textures, while 0, 1 and any other value use the earth
        // texture.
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
        // bounds.height is 43/56 - 0.3 ≈ 0.47, and that height decides how far below the top of
        // the line the elevator turns.
        bounds.set(position.x + 0.6f, position.y, dimension.x - 0.6f, dimension.y - 0.3f);

        terminalVelocity.set(2.0f,2.0f);
        // With zero y friction and zero acceleration the vertical speed stays exactly at 2. The x
        // friction damps any horizontal speed to zero.
        friction.set(50.0f, 0.0f);

        viewDirection = VIEW_DIRECTION.UP; //elevator is created to move up first
        isActive = false;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Returning early leaves velocity.y unchanged, and with zero y friction the base update
        // keeps moving the elevator at its last speed without the end checks.
        if (!isActive){
            return;
        }

        if (viewDirection == VIEW_DIRECTION.UP ) {
            velocity.y = terminalVelocity.y;
        } else {
            velocity.y = -terminalVelocity.y;
        }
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

        // Example: a line at y 2 with height 5 turns the elevator down at y ≥ 2 + 5 - 0.47 = 6.53
        // and up at y ≤ 2. Because the move happens before this check, the elevator can pass
        // either point by up to one step of 2·deltaTime. If the line is shorter than
        // bounds.height, both tests hold and the return lets DOWN win.
        if (position.y >= elevatorLine.position.y + elevatorLine.dimension.y - bounds.height) {
            if (viewDirection != VIEW_DIRECTION.DOWN){
                viewDirection = VIEW_DIRECTION.DOWN;
            }
            return;
        } else if (position.y <= elevatorLine.position.y) {
            if (viewDirection != VIEW_DIRECTION.UP) {
                viewDirection = VIEW_DIRECTION.UP;
            }
        }
    }
}
