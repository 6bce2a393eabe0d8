/*
 * Cave entrance with a door. render first draws a static cave picture that is larger than the door
 * and shifted around it, then draws the door frame on top. The door shows the first frame of its
 * animation until isDoorOpend is set, after which the frame follows stateTime.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.android.game.Assets;

public class CaveDoor extends AbstractGameObject {

    public Animation animCaveDoor;
    public boolean isDoorOpend;
    private TextureRegion cave;
    public boolean isActive;
    public Vector2 caveDimension;

    public CaveDoor() {
        super();
        init();
    }

    private void init(){
        dimension.set(147f/84f, 153f/56f);
        caveDimension = new Vector2();
        caveDimension.set(290f/56f, 213f/56f);
        //animation init
        animCaveDoor = Assets.instance.staticItems.animCaveDoor;
        cave =  Assets.instance.staticItems.blankCave;
        setAnimation(animCaveDoor);
        bounds.set(0,0,dimension.x, dimension.y);
        isDoorOpend = false;
        isActive = false;
    }

    @Override
    public void render(SpriteBatch bath) {

        // The cave is drawn first so the door covers it. It is shifted 24/14 ≈ 1.71 units left and
        // 57/168 ≈ 0.34 units down from the door position, and its size is about 5.18 by 3.80
        // units.
        bath.draw(cave.getTexture(), position.x - 24f/14f,position.y - 57f/168f, origin.x, origin.y, caveDimension.x, caveDimension.y, scale.x,
                scale.y, rotation, cave.getRegionX(), cave.getRegionY(),
                cave.getRegionWidth(), cave.getRegionHeight(), false, false);

        TextureRegion reg;
        if (isDoorOpend){
            // Because looping is off, once stateTime passes the animation length the last frame
            // stays on screen and the door remains open. stateTime counts from setAnimation in
            // init, so the frame seen at opening depends on how long the base update has already
            // run.
            reg = animation.getKeyFrame(stateTime, false);
        }else {
            reg = animation.getKeyFrame(0, true);
        }
        bath.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
                scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
                reg.getRegionWidth(), reg.getRegionHeight(), false, false);
    }
}
