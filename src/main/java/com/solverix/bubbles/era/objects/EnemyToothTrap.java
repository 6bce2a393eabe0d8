/*
 * Ground trap that loops forever between a hidden phase of 2 seconds and an open phase of 3
 * seconds, counted down by update; render shows the first frame while hidden and plays the
 * animation once from its start while open.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.game.Assets;

public class EnemyToothTrap extends AbstractGameObject {

    public Animation animToothTrap;
    public float timeLeftFrozen;
    public boolean isTrapOpened;
    public boolean isActive;
    private final float TRAP_OPEN_STATE_TIME = 3f;
    private final float TRAP_HIDDEN_STATE_TIME = 2f;
    public float timeCurrentTrapState = TRAP_HIDDEN_STATE_TIME;


    public EnemyToothTrap() {
        init();
    }

    public void init() {
        dimension.set(1.5714285f, 1f);

        animToothTrap = Assets.instance.enemy.animToothTrap;
        setAnimation(animToothTrap);

        // Bounding box for collision detection
        origin.set(dimension.x / 2, dimension.y / 2);
        bounds.set(position.x, position.y, dimension.x, dimension.y);

        // State
        isActive = false;
        isTrapOpened = false;
        timeCurrentTrapState = TRAP_HIDDEN_STATE_TIME;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Leftover time past zero is dropped when a phase switches, so with deltaTime 0.1 and 0.05
        // left the next phase still lasts its full length.
        timeCurrentTrapState -= deltaTime;
        if (timeCurrentTrapState <= 0) {
            if (isTrapOpened) {
                isTrapOpened = false;
                timeCurrentTrapState = TRAP_HIDDEN_STATE_TIME;
            } else {
                isTrapOpened = true;
                timeCurrentTrapState = TRAP_OPEN_STATE_TIME;
                // Resetting stateTime makes the non-looping open animation start from its first
                // frame each time the trap opens.
                stateTime = 0;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        TextureRegion reg;
        if (isTrapOpened) {
            reg = animation.getKeyFrame(stateTime, false);
        } else {
            reg = animation.getKeyFrame(0, true);
        }
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
                scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
                false, false);

    }


}
