/*
 * Models a level tile that is plain, a hidden step or a crumbling step. setTerreanType picks the
 * type and, for the two special kinds, sets the size, bounds and animation; it has to run before
 * update or render, which read both. startCrashing arms a countdown that update runs down until
 * the tile counts as crashed. render draws each kind by its own state and draws nothing for plain
 * tiles.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.game.Assets;

public class Terrain extends AbstractGameObject {
	/**
	 * Seconds from startCrashing until isCrashed is set; at a delta near 0.0167 per update, that
	 * is about 57 updates.
	 */
	public static final float TIME_BEFORE_CRASH = 0.95f; 
	
	public Animation	animHiddenStep;
	public Animation	animCrushTerrean;
	
	private TERREAN_TYPE terreanType;
	
	public boolean isHidden;
	public boolean isActive;
	
	public boolean showHiddenDots;
	
	private TextureRegion hiddenStepEmptyTexture; 
	
	private boolean jumpFromBottom;
	
	public boolean isCrashed = false;
	public float timeUntillCrash;
	
	private int currentWorld;
	
	public boolean isCrashingStarted = false;
	
	
	public enum TERREAN_TYPE {
	    NORMAL, HIDDEN_STEP, CRASH
	}

	public Terrain (int curWorld) {
		currentWorld = curWorld;
		init();
	}

	private void init () {
		bounds.set(position.x, position.y, dimension.x, dimension.y);
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		if(terreanType == TERREAN_TYPE.CRASH) {
			// check if current time is up and make terrean crashed
			if(timeUntillCrash > 0) {
				timeUntillCrash -= deltaTime;
				// The test is strictly below zero, so the tile flips from crumbling to crashed on
				// the first update past the deadline. Once timeUntillCrash is no longer positive,
				// this block does nothing more.
				if(timeUntillCrash < 0) {
					isCrashingStarted = false;
					isCrashed = true;
				}
			}
		}
	}

	public void render (SpriteBatch batch) {
		if(terreanType != TERREAN_TYPE.NORMAL) {
			if(terreanType == TERREAN_TYPE.CRASH && isCrashed)
				return;
				
			TextureRegion reg = null;
			
			if(terreanType == TERREAN_TYPE.HIDDEN_STEP) {
				// A hidden step shows an empty marker when the dots are on and nothing when they
				// are off; once revealed, it shows the looping animation.
				if(isHidden && showHiddenDots) {
					reg = hiddenStepEmptyTexture;
				} else {
					if(isHidden) {
						return;
					} else {
						reg = animation.getKeyFrame(stateTime, true);
					}
				}
			} else if(terreanType == TERREAN_TYPE.CRASH) {
				// Before crumbling, the first frame stays still; after startCrashing, the frames
				// play once from stateTime, which that call reset to zero.
				if(isCrashingStarted)
					reg = animation.getKeyFrame(stateTime, false);
				else
					reg = animation.getKeyFrame(0, false);
			}
			batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y,
					scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
		}
		
	}

	public boolean isJumpFromBottom() {
		return jumpFromBottom;
	}

	public void setJumpFromBottom(boolean jumpFromBottom) {
		this.jumpFromBottom = jumpFromBottom;
	}

	public TERREAN_TYPE getTerreanType() {
		return terreanType;
	}

	public void setTerreanType(TERREAN_TYPE terreanType) {
		this.terreanType = terreanType;
		
		if(terreanType == TERREAN_TYPE.HIDDEN_STEP) {
			dimension.set(1.0f, 1.0f);
			// Bounds copy the position at the time of this call, so position should be set first;
			// they start 0.6 in from the left and measure 0.4 by 0.8 on the 1 by 1 tile.
			bounds.set(position.x+0.6f, position.y, dimension.x-0.6f, dimension.y-0.2f);
			
			animHiddenStep = Assets.instance.staticItems.animHiddenStep;
			hiddenStepEmptyTexture = Assets.instance.staticItems.hiddenStepEmpty;
			setAnimation(animHiddenStep);
			isHidden = true;
			isActive = false;
			showHiddenDots = false;
		} else if(terreanType == TERREAN_TYPE.CRASH) {
			dimension.set(1.0535715f, 1.0535715f);
			bounds.set(position.x+0.6f, position.y, dimension.x-0.6f, dimension.y-0.2f);
			
			// Worlds 1 to 3 each have their own crumbling animation; any other number falls back
			// to the world 1 animation.
			switch(currentWorld) {
			case 1:
				animCrushTerrean = Assets.instance.staticItems.animCrushTerreanEarth;
				break;
			case 2:
				animCrushTerrean = Assets.instance.staticItems.animCrushTerreanBubblia;
				break;
			case 3:
				animCrushTerrean = Assets.instance.staticItems.animCrushTerreanWinter;
				break;
			default:
				animCrushTerrean = Assets.instance.staticItems.animCrushTerreanEarth;
				break;
			}
			
			setAnimation(animCrushTerrean);
			isActive = false;
			isCrashed = false;
			isCrashingStarted = false;
			timeUntillCrash = 0;
		}
	}
	
	public void startCrashing() {
		timeUntillCrash = TIME_BEFORE_CRASH;
		isCrashingStarted = true;
		stateTime = 0;
	}
}
