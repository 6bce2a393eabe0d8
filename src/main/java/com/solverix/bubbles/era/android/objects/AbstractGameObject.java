/*
 * Base for moving, drawable game objects: it holds position, size, draw transform, motion vectors,
 * a collision rectangle and the current animation with its elapsed time. An update call advances
 * stateTime, then for each axis applies friction, acceleration and the terminal-velocity clamp,
 * and only then moves the position by the new velocity. Subclasses must supply render and may
 * replace or extend update.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class AbstractGameObject {

    public Vector2 position;
    public Vector2 dimension;
    public Vector2 origin;
    public Vector2 scale;
    public float rotation;

    public Vector2 velocity;
    public Vector2 terminalVelocity;
    public Vector2 friction;
    public Vector2 acceleration;
    /**
     * The base update never moves this rectangle, so subclasses set it themselves.
     */
    public Rectangle bounds;

    public Animation<TextureRegion> animation;
    public float stateTime;

    public AbstractGameObject() {

        position = new Vector2();
        dimension = new Vector2(1, 1);
        origin = new Vector2();
        scale = new Vector2(1, 1);
        rotation = 0;

        velocity = new Vector2();
        // With these defaults an object that does not change them is capped at 1 unit per second
        // on each axis.
        terminalVelocity = new Vector2(1, 1);
        friction = new Vector2();
        acceleration = new Vector2();
        bounds = new Rectangle();
    }

    /**
     * Velocity is changed before the position step, so a frame moves by the speed after friction,
     * acceleration and the clamp, not the speed it started with.
     */
    public void update(float deltaTime) {
        stateTime += deltaTime;
        updateMotionX(deltaTime);
        updateMotionY(deltaTime);
        //move to a new position
        position.x += velocity.x * deltaTime;
        position.y += velocity.y * deltaTime;
    }

    protected void updateMotionX(float deltaTime) {
        //horizontal friction
        if (velocity.x != 0) {

            // Friction pulls toward zero but never past it. Example: velocity.x 0.5, friction.x
            // 12, deltaTime 0.1 gives 0.5 - 1.2 = -0.7, and max with 0 leaves 0 rather than
            // reversing.
            if ((velocity.x > 0)) {
                velocity.x = Math.max(velocity.x - friction.x * deltaTime, 0);
            } else {
                velocity.x = Math.min(velocity.x + friction.x * deltaTime, 0);

            }
        }
        velocity.x += acceleration.x * deltaTime;
        //make sure the object's velocity does not exceed the positive or negative terminal velocity
        velocity.x = MathUtils.clamp(velocity.x, -terminalVelocity.x, terminalVelocity.x);
    }

    protected void updateMotionY(float deltaTime) {
        //vertical friction
        if (velocity.y != 0) {

            if ((velocity.y > 0)) {
                velocity.y = Math.max(velocity.y - friction.y * deltaTime, 0);
            } else {
                velocity.y = Math.min(velocity.y + friction.y * deltaTime, 0);

            }
        }
        velocity.y += acceleration.y * deltaTime;
        //make sure the object's velocity does not exceed the positive or negative terminal velocity
        velocity.y = MathUtils.clamp(velocity.y, -terminalVelocity.y, terminalVelocity.y);

    }

    public abstract void render(SpriteBatch bath);

    /**
     * Resetting stateTime makes the new animation start from its first frame.
     */
    public void setAnimation (Animation anim){
        animation = anim;
        stateTime = 0;
    }
}
