/*
 * Moves a fired bubble horizontally at a fixed speed until it has covered its goal distance, then
 * plays its pop animation and marks itself inactive. The bubble starts on a fire animation that
 * gives way to a fly animation, while update tracks the distance travelled and render draws the
 * current looping frame.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solverix.bubbles.era.game.Assets;

public class Bubble extends AbstractGameObject{

	
	public static enum BUBBLE_STATE {FIRE, FLY, POP};
	
	public float goalDistance;
	private float currentDistance;
	public PlayerDino.VIEW_DIRECTION viewDirection;
	
	public Animation animBubbleFire;
	public Animation animBubbleFly;
	public Animation animBubblePop;
	
	public boolean isActive;
		
	BUBBLE_STATE bubbleAnimationState;
	
	/**
	 * init runs first so that animations, size and the active flag are in place before direction
	 * and distance are stored.
	 */
	public Bubble( PlayerDino.VIEW_DIRECTION viewDirection, float goalDistance)
	{
		init();
		
		this.goalDistance = goalDistance;
		this.viewDirection = viewDirection;
	}

	private void init()
	{
		dimension.set(0.98214287f,0.8035714f);
		
		animBubbleFire = Assets.instance.playerDino.animBubbleFire;
		animBubblePop = Assets.instance.playerDino.animBubblePop;
		animBubbleFly = Assets.instance.playerDino.animBubbleFly;
		
		setAnimation(animBubbleFire);
		
		bubbleAnimationState = BUBBLE_STATE.FIRE;
			
		bounds.set(position.x,position.y,dimension.x,dimension.y);
		
		terminalVelocity.set(8.0f, 9.0f);
		friction.set(12.0f, 0.0f);
		acceleration.set(0.0f, -25.0f);
		
		isActive = true;
	} 
	
	@Override
	public void render(SpriteBatch batch) {
		
		
		TextureRegion reg = animation.getKeyFrame(stateTime, true);
		
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x,
				 dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),  reg.getRegionY(),
				 reg.getRegionWidth(),  reg.getRegionHeight(), false, false);	
		
		
				
		
	}

	@Override
	public void update(float deltaTime) {
		
		// Speed comes from terminalVelocity.x each frame, so a bubble facing right moves at 8
		// units per second and one facing left at -8.
		if (viewDirection == PlayerDino.VIEW_DIRECTION.RIGHT)
			velocity.x = terminalVelocity.x;
		else
			velocity.x = -terminalVelocity.x;
				
		position.x += velocity.x * deltaTime;	
		stateTime += deltaTime;
		
		// Distance adds up speed times each step. After 0.5 s at 8 units per second it is 4.
		currentDistance += Math.abs(deltaTime * velocity.x);
		
		// Pop is requested once when the goal is reached, and the bubble keeps moving meanwhile.
		if(currentDistance >= goalDistance && animation != animBubblePop)
		{	
			setAnimation(animBubblePop);		
		}
						
		// Because the pop check above runs first, a goal reached during the fire animation
		// switches straight to pop and never shows the fly animation.
		if (animation == animBubbleFire) {
			if (animBubbleFire.isAnimationFinished(stateTime)) {
				setAnimation(animBubbleFly);
			}
		}
		else if(animation == animBubblePop) {
			{
				// isActive goes false only after the pop animation has finished, not when the goal
				// distance is first reached.
				if(animBubblePop.isAnimationFinished(stateTime))
				{
					isActive = false;
				}	
			}
		}
		
	
		
		
	}

	
}
