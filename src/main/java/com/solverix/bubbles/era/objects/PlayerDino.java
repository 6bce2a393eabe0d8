/*
 * Runs the player dino: its movement, jump physics, the bubble it fires, the timed bubble that
 * carries it upward, power-up timers and the end-of-game animation. The constructor's init sets
 * its size, physics values and upgrade-based timings from GameData. Each frame, update runs the
 * base physics, whose vertical step is replaced here by updateMotionY, then advances the timers.
 * Input calls setJumping and fireNewBubble to change jumpState and the fired bubbles, and render
 * picks a frame from the end state, the bubble flag or motionState. stateTime is shared by all
 * animations and is reset to zero by setMotionState and setDinoEndState.
 */
package com.solverix.bubbles.era.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.game.Assets;
import com.solverix.bubbles.era.game.GameData;
import com.solverix.bubbles.era.game.PowerUp;
import com.solverix.bubbles.era.util.AudioManager;
import com.solverix.bubbles.era.util.Constants;

public class PlayerDino extends AbstractGameObject {

	/**
	 * Normal speed caps, swapped with the in-bubble caps by setDinoInBubble; updateMotionY also
	 * uses the Y cap as the fixed upward speed while jumping or floating in a bubble.
	 */
	public static final float DINO_TERMINAL_VELOCITY_X = 6.2f;
	public static final float DINO_TERMINAL_VELOCITY_Y = 9.5f;
	
	public static final float DINO_TERMINAL_VELOCITY_IN_BUBLE_X = 3f;
	public static final float DINO_TERMINAL_VELOCITY_IN_BUBLE_Y = 3f;
	
	
	//ANIMATIONS
	public Animation animDinoNormal;
	public Animation animDinoRun;
	public Animation animDinoRasing;
	public Animation animDinoRasingEnd;
	public Animation animDinoFalling;
	public Animation animDinoInBubble;
	public Animation animShieldBubble;
	public Animation animDinoEnd;
	
	/**
	 * Read from GameData upgrade items in init, so they keep the upgrade values current when the
	 * dino was created.
	 */
	private float TIME_BAD_MUSHROOM_POWERUP_SEC;
	private float TIME_FREEZE_POWERUP_SEC;
	private float TIME_SHIELD_POWERUP_SEC;
	private float TIME_BETWEEN_BUBBLES_SEC;
	private float BUBBLE_DISTANCE_METERS;
		
	public boolean isDinoInBubble;
	public float timeLeftDinoInBubble;
	
	public boolean hideDino;
	
	public boolean isOnElevator;
	
	TextureRegion shieldsBubble;
	public Vector2 shieldBubbleDimension;
	
	//JUMP
	private final float JUMP_TIME_MAX = 0.35f;
	private final float JUMP_TIME_MIN = 0.1f;
	/**
	 * setJumping sets timeJumping to this when the key is pressed while falling; it is above
	 * JUMP_TIME_MIN, so the JUMP_FALLING upward boost does not apply.
	 */
	private final float JUMP_TIME_OFFSET_FLYING = 0.332f;
	
	/**
	 * Vertical physics phase, advanced by setJumping and updateMotionY; MOTION_STATE below only
	 * selects the animation.
	 */
	public enum JUMP_STATE {
		GROUNDED,
		FALLING,
		JUMP_RISING,
		JUMP_FALLING
	}
	
	public enum MOTION_STATE {
		GROUNDED,
		RUNING,
		JUMP_RISING,
		JUMP_RISING_END,
		JUMP_FALLING
	}
	
	public enum DINO_END_STATE {
		ANIMATION_NOT_STARTED,
		ANIMATION_STARTED,
		ANIMATION_END
	}
	
	public enum VIEW_DIRECTION { 
		LEFT, RIGHT 
	}
	
	public enum POWERUP_STATUS {
		NOT_STARTED,
		STARTED,
		BLINKING_STARTING,
		BLINKING,
		FINISHED
	}
	
	/**
	 * While ANIMATION_STARTED, update stops after the base physics and render plays animDinoEnd;
	 * after the animation ends the dino is hidden.
	 */
	public DINO_END_STATE dinoEndSate;
	public MOTION_STATE motionState = MOTION_STATE.GROUNDED;
	public VIEW_DIRECTION viewDirection;
	public JUMP_STATE jumpState;
	public float timeJumping;
	
	//POWERUPS
	public PowerUp powerUpBadMushroom;
	public PowerUp powerUpFreeze;
	public PowerUp powerUpShield;
	public PowerUp powerUpBalloon;
	public PowerUp powerUpDoubleCoins;
	public PowerUp powerUpJump;
	public float timeLeftFeatherPowerup;
	
	public Array<Bubble> fireBubbles;
	public float timeLeftFireEnabled;
	public boolean isBubleFireEnabled;

	private GameData gameData;
	
	/**
	 * gameData must be assigned before init, because init reads the upgrade items from it.
	 */
	public PlayerDino(GameData gd) {
		gameData = gd;
		init();
	}
	
	public void init () {
		dimension.set(1.3571428f, 2.00f);
		shieldBubbleDimension = new Vector2();
		shieldBubbleDimension.set(2.607143f, 2.232143f);
		
		animDinoNormal = Assets.instance.playerDino.animDinoNormal;
		animDinoRun = Assets.instance.playerDino.animDinoRun;
		animDinoRasing = Assets.instance.playerDino.animDinoRasing;
		animDinoRasingEnd = Assets.instance.playerDino.animDinoRasingEnd;
		animDinoFalling = Assets.instance.playerDino.animDinoFalling;
		animDinoInBubble = Assets.instance.playerDino.animDinoInBubble;
		animShieldBubble = Assets.instance.playerDino.animShieldBubble;
		animDinoEnd = Assets.instance.playerDino.animDinoEnd;
				
		// Origin at the sprite's centre, used as the pivot for scale and rotation in render.
		origin.set(dimension.x / 2, dimension.y / 2);
		bounds.set(0f, 0f, dimension.x, dimension.y);
		terminalVelocity.set(DINO_TERMINAL_VELOCITY_X, DINO_TERMINAL_VELOCITY_Y);
		// Horizontal friction slows the dino when no input drives it; the constant -60 vertical
		// acceleration is gravity, applied while jumpState is not GROUNDED.
		friction.set(50f, 0f);
		acceleration.set(0f, -60f);
		
		viewDirection = VIEW_DIRECTION.RIGHT;
		jumpState = JUMP_STATE.FALLING;
		timeJumping = 0f;
		
		// Through setMotionState so that stateTime is handled in the same way as for later state
		// changes.
		setMotionState(MOTION_STATE.RUNING);
		
		setDinoEndState(DINO_END_STATE.ANIMATION_NOT_STARTED);
		
		TIME_BETWEEN_BUBBLES_SEC = gameData.getUpgradeItems()[0].getCurrentValue();
		TIME_FREEZE_POWERUP_SEC = gameData.getUpgradeItems()[3].getCurrentValue();
		TIME_SHIELD_POWERUP_SEC = gameData.getUpgradeItems()[4].getCurrentValue();
		TIME_BAD_MUSHROOM_POWERUP_SEC = gameData.getUpgradeItems()[5].getCurrentValue();
		BUBBLE_DISTANCE_METERS = gameData.getUpgradeItems()[1].getCurrentValue();
		timeLeftFeatherPowerup = 0f;
		powerUpBadMushroom = new PowerUp(TIME_BAD_MUSHROOM_POWERUP_SEC);
		powerUpFreeze = new PowerUp(TIME_FREEZE_POWERUP_SEC);
		powerUpShield = new PowerUp(TIME_SHIELD_POWERUP_SEC);
		// Unlike the three durations above, these three power-up durations are fixed and not
		// affected by upgrades.
		powerUpBalloon = new PowerUp(2f);
		powerUpDoubleCoins = new PowerUp(10f);
		powerUpJump = new PowerUp(5f);
				
		isDinoInBubble = false;
		timeLeftDinoInBubble = 0f;
		hideDino = false;
		
		fireBubbles = new Array<Bubble>();
		
		timeLeftFireEnabled = 0f;
		// Starts enabled, so the first fireNewBubble call fires without waiting for the cooldown.
		isBubleFireEnabled = true;
		
		isOnElevator = false;
	}
	
	@Override
	public void update (float deltaTime) {
		
		
		// Base physics runs first, so the dino still moves during the end animation even though
		// the timers below are frozen by the early return.
		super.update(deltaTime);
		
		if(dinoEndSate == DINO_END_STATE.ANIMATION_STARTED)
			return;
		
		// The facing direction follows horizontal velocity, but not on an elevator, where the
		// carried motion must not flip the sprite.
		if (velocity.x != 0 && !isOnElevator) {
			viewDirection = velocity.x < 0 ? VIEW_DIRECTION.LEFT : VIEW_DIRECTION.RIGHT;
		}
		
		if(timeLeftDinoInBubble > 0) {
			timeLeftDinoInBubble -= deltaTime;
			// The countdown is clamped to zero before the bubble is left, so no negative time
			// remains.
			if(timeLeftDinoInBubble < 0){
				timeLeftDinoInBubble = 0f;
				setDinoInBubble(false);
			}
		}
				
		for (Bubble bubble : fireBubbles) {
			bubble.update(deltaTime);
		}
		
		// Cooldown timer for firing. Example: with TIME_BETWEEN_BUBBLES_SEC 0.5 and 60 fps
		// (deltaTime about 0.0167), firing is enabled again about 30 frames after fireNewBubble
		// resets this to zero.
		timeLeftFireEnabled += deltaTime;
		if(timeLeftFireEnabled >= TIME_BETWEEN_BUBBLES_SEC) {
			timeLeftFireEnabled = 0f;
			isBubleFireEnabled = true;
		}
		
		powerUpBadMushroom.update(deltaTime);
		powerUpFreeze.update(deltaTime);
		powerUpShield.update(deltaTime);
		powerUpBalloon.update(deltaTime);
		powerUpDoubleCoins.update(deltaTime);
		powerUpJump.update(deltaTime);
		
		// The rising animation plays once; when it finishes, the looping rise-end animation takes
		// over and its stateTime restarts at zero.
		if (motionState == MOTION_STATE.JUMP_RISING &&  animDinoRasing.isAnimationFinished(stateTime)) {
			setMotionState(MOTION_STATE.JUMP_RISING_END);
		}
	}
	
	@Override
	protected void updateMotionY (float deltaTime) {
		// In a bubble the dino climbs at the in-bubble Y cap of 3, and jump input has no effect on
		// its height.
		if(isDinoInBubble) {
			velocity.y = terminalVelocity.y;
		}
		else {
			switch (jumpState) {
			// GROUNDED lasts one step here: it becomes FALLING, so gravity below is applied again
			// until something else sets GROUNDED.
			case GROUNDED:
				jumpState = JUMP_STATE.FALLING;
				break;
			case JUMP_RISING:
				timeJumping += deltaTime;
				// Full upward speed for up to 0.35 s of held jump; at 60 fps that is about 21
				// frames at 9.5 before the fall starts.
				if (timeJumping <= JUMP_TIME_MAX) {
					velocity.y = terminalVelocity.y;
				} else {
					jumpState = JUMP_STATE.JUMP_FALLING;
					setMotionState(MOTION_STATE.JUMP_FALLING);
				}
				break;
			case JUMP_FALLING:
				timeJumping += deltaTime;
				// Adds a brief upward push only when timeJumping is within (0, 0.1].
				if (timeJumping > 0 && timeJumping <= JUMP_TIME_MIN) {
					velocity.y = terminalVelocity.y;
				}
				setMotionState(MOTION_STATE.JUMP_FALLING);
				break;
			}
		}
		
		// Base vertical motion applies gravity on every state except GROUNDED; a rising jump keeps
		// its rising animation.
		if (jumpState != JUMP_STATE.GROUNDED) {
			super.updateMotionY(deltaTime);
			// Until the dino reaches the ground it is either
			// rising or falling
			if (jumpState != JUMP_STATE.JUMP_RISING) {
				setMotionState(MOTION_STATE.JUMP_FALLING);
			}
		}
	}
		
	@Override
	public void render(SpriteBatch batch) {
		
		// Once hidden after the end animation, nothing is drawn, including fired bubbles.
		if(hideDino)
			return;
		
		// Bubbles are drawn first so that the dino appears on top of them.
		for (Bubble bubble : fireBubbles) {
			bubble.render(batch);
		}
		
		TextureRegion reg;
		
		if(dinoEndSate == DINO_END_STATE.ANIMATION_STARTED) {
			reg = animDinoEnd.getKeyFrame(stateTime, false);
			if(animDinoEnd.isAnimationFinished(stateTime)) {
				// setDinoEndState resets stateTime; hideDino stops later frames from being drawn.
				setDinoEndState(DINO_END_STATE.ANIMATION_END);
				hideDino = true;
			}
		} 
		else if(isDinoInBubble) {
			reg = animDinoInBubble.getKeyFrame(stateTime, true);
		} 
		else {
			// Select the proper image frame from the current animation
			switch (motionState) {
				case GROUNDED: 
					reg = animDinoNormal.getKeyFrame(stateTime, true); break;
				case RUNING: 
					reg = animDinoRun.getKeyFrame(stateTime, true); break;
				case JUMP_RISING: 
					reg = animDinoRasing.getKeyFrame(stateTime, false); break;
				case JUMP_RISING_END: 
					reg = animDinoRasingEnd.getKeyFrame(stateTime, true); break;
				case JUMP_FALLING: 
					reg = animDinoFalling.getKeyFrame(stateTime, false); break;
				default:
					reg = animDinoRun.getKeyFrame(stateTime, true);
			}
		}

		// The region is flipped horizontally when facing left, so the art only needs a
		// right-facing version.
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y,
			dimension.x, dimension.y, scale.x, scale.y, rotation, 
			reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight()
			, viewDirection == VIEW_DIRECTION.LEFT, false);
			


		// Apply Shield animation
		if(powerUpShield.hasPowerup && !isDinoInBubble) {
			shieldsBubble = animShieldBubble.getKeyFrame(stateTime, true);
			
			// The shield is wider than the dino (2.61 vs 1.36) and is shifted left by half the
			// dino width so that it surrounds the body; it is not drawn while in a bubble.
			batch.draw(shieldsBubble.getTexture(), position.x - dimension.x/2, position.y, origin.x, origin.y,
				shieldBubbleDimension.x, shieldBubbleDimension.y, scale.x, scale.y, rotation,
				shieldsBubble.getRegionX(), shieldsBubble.getRegionY(), 
				shieldsBubble.getRegionWidth(), shieldsBubble.getRegionHeight(), false, false);
		}
	}	
	
	public void setDinoInBubble(boolean putInBubble){
		// Entering only when not already in a bubble, so repeated hits do not restart the timer or
		// replay the sound. The dino grows to the bubble sprite size and its speed caps drop to 3.
		if(putInBubble && !isDinoInBubble){
			timeLeftDinoInBubble = Constants.DINO_IN_BUBBLE_DURATION;
			terminalVelocity.set(DINO_TERMINAL_VELOCITY_IN_BUBLE_X, DINO_TERMINAL_VELOCITY_IN_BUBLE_Y);
			dimension.set(2.3392856f, 2.267857f);
			isDinoInBubble = true;
			AudioManager.instance.play(Assets.instance.sounds.vulcanoBubbles);
		}
		else if(!putInBubble){
			terminalVelocity.set(DINO_TERMINAL_VELOCITY_X, DINO_TERMINAL_VELOCITY_Y);
			dimension.set(1.3571428f, 2.00f);
			timeLeftDinoInBubble = 0f;
			isDinoInBubble = false;
		}
	}
	
	public void setDinoEnd() {
		// Size changes to match the end animation frames; the sound plays once per call.
		dimension.set(2.0714285f, 2.3214285f);
		setDinoEndState(DINO_END_STATE.ANIMATION_STARTED);
		AudioManager.instance.play(Assets.instance.sounds.allLivesLost);
	}
	
	/**
	 * Converts jump input into jumpState. Pressing on the ground starts a rise; releasing mid-rise
	 * sets GROUNDED, which updateMotionY then turns into FALLING on its next step.
	 */
	public void setJumping (boolean jumpKeyPressed) {
		switch (jumpState) {
		case GROUNDED: // Character is standing on a platform
			if (jumpKeyPressed) {
				// Start counting jump time from the beginning
				timeJumping = 0;
				jumpState = JUMP_STATE.JUMP_RISING;
				
				setMotionState(MOTION_STATE.JUMP_RISING);
				
				AudioManager.instance.play(Assets.instance.sounds.jumpDino);
			}
			break;
		case FALLING: // Falling down
		case JUMP_FALLING: // Falling down after jump
			if (jumpKeyPressed) {
				timeJumping = JUMP_TIME_OFFSET_FLYING;
			}
			break;
		case JUMP_RISING: // Rising in the air
			if (!jumpKeyPressed) {
				jumpState = JUMP_STATE.GROUNDED;
				setMotionState(MOTION_STATE.JUMP_FALLING);
			}
			break;
		}
	}
	
	public void fireNewBubble(){
		
		// While in a bubble, the fire action pops the bubble instead of firing, and does not use
		// the cooldown.
		if(isDinoInBubble)
			setDinoInBubble(false);
		else if(isBubleFireEnabled){
			AudioManager.instance.play(Assets.instance.sounds.fireDino);
			
			Bubble bubble = new Bubble(viewDirection, BUBBLE_DISTANCE_METERS);
			// Spawns near the dino's mouth height, offset from the lower-left position, travelling
			// in the current view direction.
			bubble.position.set(this.position.x + 0.1f, this.position.y + 0.9f);
			fireBubbles.add(bubble);
			isBubleFireEnabled = false;
			timeLeftFireEnabled = 0f;
		}
	}
	
	public void setMotionState(MOTION_STATE motionState) {
		this.motionState = motionState;
		
		// Restarts the one-shot rising and the looped rise-end animations from their first frame.
		if(motionState == MOTION_STATE.JUMP_RISING || motionState == MOTION_STATE.JUMP_RISING_END) {
			stateTime = 0;
		}
	}
	
	/**
	 * Always restarts stateTime, so animDinoEnd plays from its first frame.
	 */
	public void setDinoEndState(DINO_END_STATE state) {
		dinoEndSate = state;
		stateTime = 0;
	}
}
