/*
 * Models the player dinosaur: its jump and motion state machine, a bubble mode that floats it
 * upward, fired bubbles with a cooldown, power-up timers and a death animation. Input code calls
 * setJumping and fireNewBubble. update advances the timers, the fired bubbles and the power-ups
 * after the base update, and updateMotionY turns jumpState into vertical velocity before handing
 * over to the base motion. render picks a frame from the end state, the bubble flag or
 * motionState, all sharing stateTime, which setMotionState and setDinoEndState reset at set
 * transitions.
 */
package com.solverix.bubbles.era.android.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.PowerUp;
import com.solverix.bubbles.era.android.util.AudioManager;
import com.solverix.bubbles.era.android.util.Constants;

public class PlayerDino extends AbstractGameObject {

	public enum VIEW_DIRECTION {
		LEFT, RIGHT
	}

	public enum JUMP_STATE {
		GROUNDED, FALLING, JUMP_RISING, JUMP_FALLING
	}

	public enum DINO_END_STATE {
		ANIMATION_NOT_STARTED, ANIMATION_STARTED, ANIMATION_END
	}

	public enum MOTION_STATE {
		GROUNDED, RUNING, JUMP_RISING, JUMP_RISING_END, JUMP_FALLING
	}

	public enum POWERUP_STATUS {
		NOT_STARTED, STARTED, BLINKING_STARTING, BLINKING, FINISHED
	}

	private GameData gameData;

	/**
	 * A jump rises at terminalVelocity.y for at most this many seconds; with steps of 0.016 s the
	 * 22nd step (0.352) exceeds it.
	 */
	private final float JUMP_TIME_MAX = 0.35f;
	/**
	 * In JUMP_FALLING the upward speed is still held while timeJumping is above zero and at most
	 * this value.
	 */
	private final float JUMP_TIME_MIN = 0.1f;
	private final float JUMP_TIME_OFFSET_FLYING = 0.332f;

	/**
	 * Read from the player's upgrade items in init, so a changed upgrade value only applies after
	 * init runs again.
	 */
	private float TIME_BETWEEN_BUBBLES_SEC;
	private float TIME_FREEZE_POWERUP_SEC;
	private float TIME_SHIELD_POWERUP_SEC;
	private float BUBBLE_DISTANCE_METERS;
	private float TIME_BAD_MUSHROOM_POWERUP_SEC;

	/**
	 * Normal speed caps; setDinoInBubble swaps terminalVelocity to the in-bubble pair and back.
	 */
	public static final float DINO_TERMINAL_VELOCITY_X = 6.2f;
	public static final float DINO_TERMINAL_VELOCITY_Y = 9.5f;
	public static final float DINO_TERMINAL_VELOCITY_IN_BUBLE_X = 3f;
	public static final float DINO_TERMINAL_VELOCITY_IN_BUBLE_Y = 3f;

	public VIEW_DIRECTION viewDirection;
	public JUMP_STATE jumpState;
	public DINO_END_STATE dinoEndSate;
	/**
	 * Chooses the render animation; update moves JUMP_RISING to JUMP_RISING_END once the rising
	 * animation has finished, which restarts stateTime.
	 */
	public MOTION_STATE motionState = MOTION_STATE.GROUNDED;
	public float timeJumping;

	public Animation<TextureRegion> animDinoNormal;
	public Animation<TextureRegion> animDinoRun;
	public Animation<TextureRegion> animDinoRasing;
	public Animation<TextureRegion> animDinoRasingEnd;
	public Animation<TextureRegion> animDinoFalling;
	public Animation<TextureRegion> animDinoInBubble;
	public Animation<TextureRegion> animShieldBubble;
	public Animation<TextureRegion> animDinoEnd;

	// Powerups
	public PowerUp powerUpBadMushroom;
	public PowerUp powerUpFreeze;
	public PowerUp powerUpShield;
	public PowerUp powerUpBalloon;
	public PowerUp powerUpDoubleCoins;
	public PowerUp powerUpJump;
	public boolean isDinoInBubble;
	/**
	 * Seconds left before update pops the bubble; it only counts down while positive.
	 */
	public float timeLeftDinoInBubble;
	public boolean hideDino;
	public boolean isBubleFireEnabled;
	/**
	 * Counts elapsed seconds upward since the last reset; update re-enables firing once it reaches
	 * TIME_BETWEEN_BUBBLES_SEC.
	 */
	public float timeLeftFireEnabled;
	public float timeLeftFeatherPowerup;
	public Array<Bubble> fireBubbles;

	public Vector2 shieldBubbleDimension;
	TextureRegion shieldsBubble;
	
	/**
	 * While true, update keeps the current viewDirection even when velocity.x changes.
	 */
	public boolean isOnElevator;

	public PlayerDino(GameData gameData) {
		this.gameData = gameData;
		init();
	}

	public void init() {

		dimension.set(1.3571428f, 2);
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

		origin.set(dimension.x / 2, dimension.y / 2);
		bounds.set(0, 0, dimension.x, dimension.y);

		terminalVelocity.set(DINO_TERMINAL_VELOCITY_X,
				DINO_TERMINAL_VELOCITY_Y);
		friction.set(50, 0.0f);
		acceleration.set(0.0f, -60);

		viewDirection = VIEW_DIRECTION.RIGHT;
		jumpState = JUMP_STATE.FALLING;
		timeJumping = 0.0f;
		setMotionState(MOTION_STATE.RUNING);
		setDinoEndState(DINO_END_STATE.ANIMATION_NOT_STARTED);

		// Updates the current value of the Items

		TIME_BETWEEN_BUBBLES_SEC = gameData.getUpgradeItems()[0]
				.getCurrentValue();
		// Upgrade slots read here: 0 is the bubble cooldown, 1 the bubble travel distance, and 3,
		// 4 and 5 the freeze, shield and bad mushroom durations.
		TIME_FREEZE_POWERUP_SEC = gameData.getUpgradeItems()[3]
				.getCurrentValue();
		TIME_SHIELD_POWERUP_SEC = gameData.getUpgradeItems()[4]
				.getCurrentValue();
		TIME_BAD_MUSHROOM_POWERUP_SEC = gameData.getUpgradeItems()[5]
				.getCurrentValue();
		BUBBLE_DISTANCE_METERS = gameData.getUpgradeItems()[1]
				.getCurrentValue();
		timeLeftFeatherPowerup = 0;

		// Powerups
		powerUpBadMushroom = new PowerUp(TIME_BAD_MUSHROOM_POWERUP_SEC);
		// Bad mushroom, freeze and shield take their durations from upgrades; balloon, double
		// coins and jump use fixed 2, 10 and 5 seconds.
		powerUpFreeze = new PowerUp(TIME_FREEZE_POWERUP_SEC);
		powerUpShield = new PowerUp(TIME_SHIELD_POWERUP_SEC);
		powerUpBalloon = new PowerUp(2f);
		powerUpDoubleCoins = new PowerUp(10f);
		powerUpJump = new PowerUp(5f);
		isDinoInBubble = false;
		timeLeftDinoInBubble = 0.0f;
		hideDino = false;

		fireBubbles = new Array<Bubble>();
		timeLeftFireEnabled = 0.0f;
		// Firing starts enabled, so the first bubble needs no cooldown.
		isBubleFireEnabled = true;
		isOnElevator = false;

	}

	@Override
	public void update(float deltaTime) {

		super.update(deltaTime);

		// During the end animation only the base update runs; direction, bubble timers, fired
		// bubbles and power-ups stop advancing.
		if (dinoEndSate == DINO_END_STATE.ANIMATION_STARTED)
			return;

		if (velocity.x != 0 && !isOnElevator) {
			viewDirection = velocity.x < 0 ? VIEW_DIRECTION.LEFT
					: VIEW_DIRECTION.RIGHT;
		}

		// Verify if the dino is still in a bubble
		if (timeLeftDinoInBubble > 0) {
			// The countdown clamps to zero on overshoot and leaves the bubble, which restores the
			// normal size and speed caps.
			timeLeftDinoInBubble = timeLeftDinoInBubble - deltaTime;
			if (timeLeftDinoInBubble < 0) {
				timeLeftDinoInBubble = 0;
				setDinoInBubble(false);
			}
		}

		for (Bubble bubble : fireBubbles) {
			bubble.update(deltaTime);
		}

		// Example with a 1.5 s cooldown: after a shot the timer restarts at 0, and firing is
		// allowed again on the first update where the sum reaches 1.5. The timer also keeps
		// cycling while firing is already enabled.
		timeLeftFireEnabled = timeLeftFireEnabled + deltaTime;
		if (timeLeftFireEnabled >= TIME_BETWEEN_BUBBLES_SEC) {
			timeLeftFireEnabled = 0.0f;
			isBubleFireEnabled = true;
		}

		powerUpBadMushroom.update(deltaTime);
		powerUpFreeze.update(deltaTime);
		powerUpShield.update(deltaTime);
		powerUpBalloon.update(deltaTime);
		powerUpDoubleCoins.update(deltaTime);
		powerUpJump.update(deltaTime);

		if ((motionState == MOTION_STATE.JUMP_RISING)
				&& animDinoRasing.isAnimationFinished(stateTime))
			setMotionState(MOTION_STATE.JUMP_RISING_END);

	}

	@Override
	protected void updateMotionY(float deltaTime) {

		// Verify if the player is inside a bubble
		if (isDinoInBubble) {
			// In a bubble the dino rises at the in-bubble cap of 3, and the jump switch is
			// skipped.
			velocity.y = terminalVelocity.y;
		} else {
			switch (jumpState) {
			case GROUNDED:
				// Outside a bubble each GROUNDED step turns into FALLING here, so the dino only
				// stays grounded if GROUNDED is set again before the next step.
				jumpState = JUMP_STATE.FALLING;
				break;
			case JUMP_RISING:
				// Keep moving the character with a constant speed if the jump
				// time has not hit the maximum
				timeJumping += deltaTime;
				if (timeJumping <= JUMP_TIME_MAX) {
					velocity.y = terminalVelocity.y;
				} else {
					jumpState = JUMP_STATE.JUMP_FALLING;
					setMotionState(MOTION_STATE.JUMP_FALLING);
				}
				break;
			case JUMP_FALLING:
				timeJumping += deltaTime;
				// Add delta times to track the time after the starting of the
				// animation
				if (timeJumping > 0 && timeJumping <= JUMP_TIME_MIN)
					velocity.y = terminalVelocity.y;

				setMotionState(MOTION_STATE.JUMP_FALLING);
			default:
				break;
			}
		}

		// Outside a bubble the switch has already replaced GROUNDED, so this only skips the base
		// motion for a grounded dino inside a bubble.
		if (jumpState != JUMP_STATE.GROUNDED) {
			super.updateMotionY(deltaTime);
			if (jumpState != JUMP_STATE.JUMP_RISING)
				// Sets the animation to FALLING when the dino finishes the
				// jump, and is still falling
				setMotionState(MOTION_STATE.JUMP_FALLING);
		}

	}

	@Override
	public void render(SpriteBatch batch) {

		// Set once the end animation finishes, which also hides the fired bubbles.
		if (hideDino)
			return;

		// Draw bubbles that were fired
		for (Bubble bubble : fireBubbles) {
			bubble.render(batch);
		}

		TextureRegion region = null;

		// The end animation plays once from frame zero, because setDinoEndState reset stateTime,
		// and then hides the dino.
		if (dinoEndSate == DINO_END_STATE.ANIMATION_STARTED) {
			region = animDinoEnd.getKeyFrame(stateTime, false);
			if (animDinoEnd.isAnimationFinished(stateTime)) {
				setDinoEndState(DINO_END_STATE.ANIMATION_END);
				hideDino = true;
			}
		} else if (isDinoInBubble) {
			region = animDinoInBubble.getKeyFrame(stateTime, true);
		} else {

			switch (motionState) {
			case RUNING:
				region = animDinoRun.getKeyFrame(stateTime, true);
				break;
			case GROUNDED:
				region = animDinoNormal.getKeyFrame(stateTime, true);
				break;
			case JUMP_FALLING:
				region = animDinoFalling.getKeyFrame(stateTime, false);
				break;
			case JUMP_RISING:
				region = animDinoRasing.getKeyFrame(stateTime, false);
				break;
			case JUMP_RISING_END:
				region = animDinoRasingEnd.getKeyFrame(stateTime, true);
				break;
			default:
				region = animDinoRun.getKeyFrame(stateTime, true);				
			}
		}

		// A LEFT view direction flips the region horizontally.
		batch.draw(region.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				region.getRegionX(), region.getRegionY(),
				region.getRegionWidth(), region.getRegionHeight(),
				viewDirection == VIEW_DIRECTION.LEFT, false);

		// Draw shield bubble
		if (powerUpShield.hasPowerup && !isDinoInBubble) {
			// The shield is not drawn while in a bubble. It is shifted left by half the dino width
			// (about 0.68) so the 2.61-wide frame covers the dino on both sides.
			shieldsBubble = animShieldBubble.getKeyFrame(stateTime, true);
			batch.draw(shieldsBubble.getTexture(), position.x - dimension.x
					/ 2f, position.y, origin.x, origin.y, shieldBubbleDimension.x,
					shieldBubbleDimension.y, scale.x, scale.y, rotation,
					shieldsBubble.getRegionX(), shieldsBubble.getRegionY(),
					shieldsBubble.getRegionWidth(),
					shieldsBubble.getRegionHeight(), false, false);
		}

	}

	public void setDinoInBubble(boolean status) {

		// The dino only enters when not already inside, so repeated true calls neither restart the
		// timer nor replay the sound; false always resets the size, the speed caps and the timer.
		if (status && !isDinoInBubble) {
			timeLeftDinoInBubble = Constants.DINO_IN_BUBBLE_DURATION;
			terminalVelocity.set(DINO_TERMINAL_VELOCITY_IN_BUBLE_X,
					DINO_TERMINAL_VELOCITY_IN_BUBLE_Y);
			dimension.set(2.3035715f,2.232143f);
			isDinoInBubble = true;
			AudioManager.instance.play(Assets.instance.sounds.vulcanoBubbles);
		} else if (!status) {
			terminalVelocity.set(DINO_TERMINAL_VELOCITY_X,
					DINO_TERMINAL_VELOCITY_Y);
			dimension.set(1.3571428f,2);
			timeLeftDinoInBubble = 0.0f;
			isDinoInBubble = false;
		}

	}

	public void setDinoEnd() {
		dimension.set(2.0714285f,2.3214285f);
		setDinoEndState(DINO_END_STATE.ANIMATION_STARTED);
		AudioManager.instance.play(Assets.instance.sounds.allLivesLost);

	}

	public void setJumping(boolean jumpKeyPressed) {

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
		case JUMP_RISING: // Rising in the air
			if (!jumpKeyPressed) {
				// Releasing during the rise sets GROUNDED, so the next updateMotionY turns it into
				// FALLING and the base motion takes over, cutting the jump short.
				jumpState = JUMP_STATE.GROUNDED;
				setMotionState(MOTION_STATE.JUMP_FALLING);
			}
			break;
		case FALLING: // Falling down
		case JUMP_FALLING: // Falling down after jump
			if (jumpKeyPressed) {
				// Add delta times to track the time after the starting of the
				// animation
				timeJumping = JUMP_TIME_OFFSET_FLYING;
			}
			break;
		}

	}

	public void fireNewBubble() {

		// Firing while in a bubble pops the bubble instead of shooting.
		if (isDinoInBubble) {
			setDinoInBubble(false);
		} else {
			if (isBubleFireEnabled) {
				AudioManager.instance.play(Assets.instance.sounds.fireDino);
				Bubble bubble = new Bubble(viewDirection, BUBBLE_DISTANCE_METERS);
				// The spawn point is offset 0.1 right and 0.9 up from the dino's position whatever
				// the view direction; the bubble receives the direction itself.
				bubble.position.set(position.x + 0.1f, position.y + 0.9f);
				fireBubbles.add(bubble);
				isBubleFireEnabled = false;
				timeLeftFireEnabled = 0.0f;
			}
		}

	}

	/**
	 * JUMP_RISING and JUMP_RISING_END restart stateTime; other states continue from the current
	 * stateTime.
	 */
	public void setMotionState(MOTION_STATE motionState) {
		this.motionState = motionState;
		if (motionState == MOTION_STATE.JUMP_RISING || motionState == MOTION_STATE.JUMP_RISING_END)
			stateTime = 0.0f;
	}
	/**
	 * Always zeroes stateTime, so the end animation and its isAnimationFinished check start from
	 * the first frame.
	 */
	public void setDinoEndState(DINO_END_STATE dinoEndState) {
		this.dinoEndSate = dinoEndState;
		stateTime = 0.0f;
	}

}
