/*
 * Tracks a single timed power-up: setPowerUp(true) restarts the full duration with status STARTED,
 * and update() counts down each frame, setting BLINKING_STARTING under 2 s left and FINISHED at
 * zero. BLINKING itself is set only through setStatus, and update() then leaves it alone.
 * getHasPowerup counts a power-up as active only while it is flagged on and has time left.
 */
package com.solverix.bubbles.era.android.game;

import com.solverix.bubbles.era.android.objects.PlayerDino;

public class PowerUp {
    public float totalTime;
    public float timeLeft;
    public boolean hasPowerup;
    public PlayerDino.POWERUP_STATUS status;

    public PowerUp(float totalTime) {
        this.totalTime = totalTime;
        initPowerUp();
    }

    /**
     * Resets to the inactive state; totalTime is kept, so the same object can be reused.
     */
    public void initPowerUp() {
        hasPowerup = false;
        timeLeft = 0;
        status = PlayerDino.POWERUP_STATUS.NOT_STARTED;
    }

    /**
     * Turning off leaves timeLeft as it is, but getHasPowerup still returns false because the flag
     * is off.
     */
    public void setPowerUp(boolean hasPowerup) {
        this.hasPowerup = hasPowerup;
        if (hasPowerup == true) {
            timeLeft = totalTime;
            status = PlayerDino.POWERUP_STATUS.STARTED;
        } else {
            status = PlayerDino.POWERUP_STATUS.FINISHED;
        }
    }

    /**
     * Counts down only while time remains. With totalTime 10, blinking is flagged once timeLeft
     * drops under 2, about 8 s in. Reaching zero ends the power-up; an overshoot is clamped to 0.
     */
    public void update(float deltaTime) {
        if (timeLeft > 0) {
            timeLeft -= deltaTime;

            if (timeLeft <= 0) {
                timeLeft = 0;
                setPowerUp(false);
            } else if (timeLeft < 2) {
                // Keeps a BLINKING status from being reset to BLINKING_STARTING on every later
                // frame.
                if (status != PlayerDino.POWERUP_STATUS.BLINKING)
                    status = PlayerDino.POWERUP_STATUS.BLINKING_STARTING;
            }
        }
    }

    public void setStatus(PlayerDino.POWERUP_STATUS status) {
        this.status = status;
    }

    public PlayerDino.POWERUP_STATUS getStatus() {
        return status;
    }

    public boolean getHasPowerup() {
        // Both conditions are required; for example, setHasPowerup(true) with timeLeft 0 still
        // returns false.
        return hasPowerup && (timeLeft > 0);
    }

    /**
     * Changes only the flag; timeLeft and status are left as they are.
     */
    public void setHasPowerup(boolean hasPowerup) {
        this.hasPowerup = hasPowerup;
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(float timeLeft) {
        this.timeLeft = timeLeft;
    }
}
