/*
 * A level tile whose type, set after construction, decides what it draws. Normal tiles draw
 * nothing. A hidden step draws nothing, its dots frame or its looping animation. A crash tile
 * plays a one-shot break animation and then vanishes. setTerreanType must run, after position is
 * set, before render: it chooses the size, bounds and animation, and with no type set render has
 * no frame to draw. startCrashing arms a timer that update counts down.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.android.game.Assets;

public class Terrain extends AbstractGameObject{

	/**
	 * Seconds from startCrashing until the tile counts as crashed.
	 */
	public static final float TIME_BEFORE_CRASH = 0.95f;
	
	public enum TERREAN_TYPE 
	{
		NORMAL, HIDDEN_STEP, CRASH
	}
	
	public Animation animHiddenStep;
	public Animation animCrushTerrean;
	private TextureRegion hiddenStepEmptyTexture;
	
	public boolean isActive;
	public boolean isHidden;
	public boolean isCrashed = false;
	public boolean isCrashingStarted = false;
	public boolean showHiddenDots;
	public float timeUntillCrash;

	private TERREAN_TYPE terreanType;
	private boolean jumpFromBottom;
	
	/**
	 * Chooses which world's crash animation setTerreanType loads.
	 */
	private int currentWorld;
		
	public Terrain (int currentWorld)
	{
		this.currentWorld = currentWorld;
		init();
	}
	
	private void init ()
	{
		// Uses position and dimension as they are at construction; setTerreanType replaces these
		// bounds for hidden-step and crash tiles.
		bounds.set(position.x, position.y, dimension.x, dimension.y);
	}
	
	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		
		// Counts down only while positive. Example: 0.95 with 0.5-second frames gives 0.45, then
		// −0.05, so the tile is crashed on the second frame. A value landing exactly on 0 stops
		// the countdown without setting isCrashed.
		if (terreanType == TERREAN_TYPE.CRASH && timeUntillCrash > 0)
			{
				timeUntillCrash -= deltaTime;
				if (timeUntillCrash < 0)
				{
					isCrashingStarted = false;
					isCrashed = true;
				}
			}
		
	}
	
	public void render (SpriteBatch batch)
	{
		if (terreanType == TERREAN_TYPE.NORMAL)
			return;
		
		if ((terreanType == TERREAN_TYPE.CRASH) && isCrashed)
				return;
		
		TextureRegion reg = null;
		
		if (terreanType == TERREAN_TYPE.HIDDEN_STEP)
		{	
			// A hidden step shows only its dots or nothing at all;
			// once revealed, its animation is drawn
			if (isHidden && showHiddenDots)
			{
				reg = hiddenStepEmptyTexture;
			}
			else if (isHidden)
				return;
			else
				reg = animation.getKeyFrame(stateTime, true);
		}
		else if (terreanType == TERREAN_TYPE.CRASH)
		{
			// startCrashing reset stateTime, so the break animation plays from its start and holds
			// its last frame; before that the tile shows frame 0.
			if (isCrashingStarted)
				reg = animation.getKeyFrame(stateTime, false);	
			else
				reg = animation.getKeyFrame(0, false);
		}
					
		batch.draw(reg.getTexture(), 
					   position.x, 
					   position.y, 
					   origin.x, 
					   origin.y,
					   dimension.x, 
					   dimension.y,
					   scale.x, 
					   scale.y, 
					   rotation, 
					   reg.getRegionX(), 
					   reg.getRegionY(), 
					   reg.getRegionWidth(), 
					   reg.getRegionHeight(), 
					   false, 
					   false);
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
		if (terreanType == TERREAN_TYPE.HIDDEN_STEP)
		{
			dimension.set(38/38f, 38/38f);
			// A 1 by 1 step collides over 0.4 by 0.8, starting 0.6 right of position.x; position
			// is read here.
			bounds.set(position.x + 0.6f, position.y, dimension.x - 0.6f, dimension.y - 0.2f);
			animHiddenStep = Assets.instance.staticItems.animHiddenStep;
			hiddenStepEmptyTexture = Assets.instance.staticItems.hiddenStepEmpty;
			setAnimation(animHiddenStep);
			isHidden = true;
			isActive = false;
			showHiddenDots = false;
		}
		else if (terreanType == TERREAN_TYPE.CRASH)
		{
			dimension.set(1.0535715f, 1.0535715f);
			bounds.set(position.x + 0.6f, position.y, dimension.x - 0.6f, dimension.y - 0.2f);
			switch (currentWorld)
			{
			// World 1 falls through to default, so any world other than 2 or 3 gets the earth
			// animation.
			case 1:  
			default: animCrushTerrean = Assets.instance.staticItems.animCrushTerreanEarth; break;
			case 2: animCrushTerrean = Assets.instance.staticItems.animCrushTerreanBubblia; break;
			case 3: animCrushTerrean = Assets.instance.staticItems.animCrushTerreanWinter; break;
			}
			setAnimation(animCrushTerrean);
			isActive = false;
			isCrashed = false;
			isCrashingStarted = false;
			timeUntillCrash = 0f;
		}
	}
	
	/**
	 * Update finishes the crash TIME_BEFORE_CRASH seconds after this call.
	 */
	public void startCrashing ()
	{
		timeUntillCrash = TIME_BEFORE_CRASH;
		isCrashingStarted = true;
		stateTime = 0;
	}
}
