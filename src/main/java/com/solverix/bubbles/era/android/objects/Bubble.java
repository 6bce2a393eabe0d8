/*
 * Projectile fired by the player that moves only horizontally, at a constant speed in the fired
 * direction, and plays a fire animation, then a fly loop, then a pop once it has covered
 * goalDistance. Its update replaces the base physics entirely, so position.y is never changed by
 * it. When the pop animation has finished it sets isActive to false.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;

public class Bubble extends AbstractGameObject {

    /**
     * Running sum of the absolute x steps, compared with goalDistance on every update.
     */
    private float currentDistance;

    public PlayerDino.VIEW_DIRECTION viewDirection;//on which side the bubble is fired
    public float goalDistance;
    public boolean isActive;

    public Animation animBubbleFire;
    public Animation animBubbleFly;
    public Animation animBubblePop;
    BUBBLE_STATE bubbleAnimationState;

    /**
     * init runs before goalDistance and viewDirection are assigned; it reads neither of them.
     */
    public Bubble(PlayerDino.VIEW_DIRECTION viewDirection, float goalDistance) {
        super();
        init();
        this.goalDistance = goalDistance;
        this.viewDirection = viewDirection;
    }

    private void init() {
        dimension.set(55f / 56f, 45f / 56f);
        animBubbleFire = Assets.instance.playerDino.animBubbleFire;
        animBubblePop = Assets.instance.playerDino.animBubblePop;
        animBubbleFly = Assets.instance.playerDino.animBubbleFly;
        setAnimation(animBubbleFire);
        bubbleAnimationState = BUBBLE_STATE.FIRE;

        bounds.set(position.x, position.y, dimension.x, dimension.y);
        // The x value, 8, is the flight speed that update applies on every frame.
        terminalVelocity.set(8, 9);
        friction.set(12.0f, 0.0f);
        acceleration.set(0.0f, -25.0f);
        isActive = true;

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

    @Override
    public void update(float deltaTime) {
        // velocity.x is forced to plus or minus 8 on every frame, so the bubble never slows down
        // before it pops.
        if (viewDirection == PlayerDino.VIEW_DIRECTION.RIGHT){
            velocity.x = terminalVelocity.x;
        }else
            velocity.x = -terminalVelocity.x;

            position.x += velocity.x * deltaTime;
            stateTime += deltaTime;

            // Distance adds up speed times each step. Example: speed 8 for 0.5 s gives 4 units.
            currentDistance += Math.abs(deltaTime*velocity.x);

        // The guard stops setAnimation from resetting stateTime again on later frames; without it
        // the pop would restart every frame and isActive would never be cleared. Example:
        // goalDistance 4 at 60 frames per second means steps of 8/60 ≈ 0.133, so the pop starts on
        // frame 30.
        if (currentDistance >= goalDistance && animation != animBubblePop) {
            setAnimation(animBubblePop);
        }
        // If the goal is reached while the fire animation is still playing, the pop replaces it
        // directly and the fly stage is skipped.
        if (animation == animBubbleFire) {
            if (animBubbleFire.isAnimationFinished(stateTime)) {
                setAnimation(animBubbleFly);
            }
        } else if (animation == animBubblePop) {
            if (animBubblePop.isAnimationFinished(stateTime)) {
                isActive = false;
            }
        }
    }

    public enum BUBBLE_STATE{
        FIRE, FLY, POP
    }
}
