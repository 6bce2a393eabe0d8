/*
 * Draws a cave backdrop with a door on top, showing the door's first frame while closed and
 * playing its animation once after isDoorOpend becomes true. Both flags start false.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solverix.bubbles.era.game.Assets;

public class CaveDoor extends AbstractGameObject{

	public Animation animCaveDoor;
	private TextureRegion cave;
	
	
	public boolean isDoorOpend;
	public boolean isActive;
	
	public Vector2 caveDimension;
	
	public CaveDoor() {
		
		init();
		
	}
	
	private void init() {
		
		dimension.set(1.75f, 2.732143f);
		caveDimension= new Vector2();
		caveDimension.set(5.178571f,3.8035715f);
		
		animCaveDoor = Assets.instance.staticItems.animCaveDoor;
		cave = Assets.instance.staticItems.blankCave;
		
		setAnimation(animCaveDoor);
		
		// Bounds start at the origin with the door's size; the larger cave image plays no part in
		// them.
		bounds.set(0, 0, dimension.x, dimension.y);
		
		isDoorOpend = false;
		isActive = false;
	}

	@Override
	public void render( SpriteBatch batch) {
		
		// The cave is drawn first so the door lands over it, offset about 1.71 units left and 0.34
		// down from the door's position.
		batch.draw(cave.getTexture(), position.x - 1.7142857f, position.y - 0.3392857f, origin.x, origin.y, caveDimension.x, caveDimension.y, scale.x, scale.y, rotation, cave.getRegionX(),  cave.getRegionY(), cave.getRegionWidth(),  cave.getRegionHeight(), false, false);
		
		TextureRegion regCaveDoor = null;
		
		// When open, the frame follows stateTime without looping, so it stops on the last frame;
		// when closed, time 0 pins the first frame.
		if(isDoorOpend)
			regCaveDoor = animation.getKeyFrame(stateTime, false);
		else
			regCaveDoor = animation.getKeyFrame(0.0f, true);
		
		batch.draw(regCaveDoor.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, regCaveDoor.getRegionX(),  regCaveDoor.getRegionY(), regCaveDoor.getRegionWidth(),  regCaveDoor.getRegionHeight(), false, false);
	
	
	}
	
	
	
}
