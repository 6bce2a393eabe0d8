/*
 * An actor that plays a TextureRegion animation. act adds up the elapsed time and picks the
 * current frame, and draw renders that frame at the actor's position at the region's own size,
 * ignoring the actor's width, height, scale and colour.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoadingBar extends Actor {
    float stateTime;
    Animation<TextureRegion> animation;
    TextureRegion reg;

    public LoadingBar(Animation<TextureRegion> animation) {
        this.animation = animation;
        // The first frame is loaded up front so draw has a region before act has ever run.
        reg = animation.getKeyFrame(0);
    }

    public void act(float delta){
         stateTime+=delta;
        // Whether frames loop or stop on the last one depends on the play mode of the given
        // animation.
        reg = animation.getKeyFrame(stateTime);
    }

    public void draw(Batch batch, float parentAlpha){
        batch.draw(reg, this.getX(), this.getY());
    }
}
