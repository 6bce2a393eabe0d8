/*
 * Times one powerup of fixed length. setPowerUp(true) starts or refreshes the countdown, update
 * subtracts each frame's delta, and the status moves from NOT_STARTED to STARTED, to
 * BLINKING_STARTING in the last two seconds, and then to FINISHED.
 */
package com.solverix.bubbles.era.game;

import com.solverix.bubbles.era.objects.PlayerDino;

public class PowerUp {

    public PlayerDino.POWERUP_STATUS status;
    public boolean hasPowerup;
    public float totalTime;
    public float timeLeft;

    public PowerUp(float durationTime) {
        totalTime = durationTime;
        initPowerUp();
    }

    public void initPowerUp() {
        hasPowerup = false;
        timeLeft = 0;
        status = PlayerDino.POWERUP_STATUS.NOT_STARTED;
    }

    public void setPowerUp(boolean start) {
        //If powerup is started it refresh the time
        hasPowerup = start;
        if(start) {
            timeLeft = totalTime;
            status = PlayerDino.POWERUP_STATUS.STARTED;
        }
        else {
            status = PlayerDino.POWERUP_STATUS.FINISHED;
        }
    }

    public void update(float deltaTime) {
        // Counts down only while time remains. Reaching or overshooting zero clamps to 0 and
        // finishes the powerup.
        if(timeLeft > 0) {
            timeLeft -= deltaTime;
            if(timeLeft <= 0) {
                timeLeft = 0;
                // Clears hasPowerup and marks the status FINISHED.
                setPowerUp(false);
            }
            //Blinking
            else if(timeLeft < 2.0f) {
                // BLINKING_STARTING is reapplied every frame until outside code moves the status
                // to BLINKING through setStatus. With totalTime 10, an update leaving 1.5 s sets
                // it.
                if(status != PlayerDino.POWERUP_STATUS.BLINKING) status = PlayerDino.POWERUP_STATUS.BLINKING_STARTING;
            }
        }
    }

    public void setStatus (PlayerDino.POWERUP_STATUS status) {
        this.status = status;
    }

    public PlayerDino.POWERUP_STATUS getStatus () {
        return status;
    }

    public boolean getHasPowerup() {
        // Both must hold, so setHasPowerup(true) with no time left still reads false.
        return hasPowerup && timeLeft > 0;
    }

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
