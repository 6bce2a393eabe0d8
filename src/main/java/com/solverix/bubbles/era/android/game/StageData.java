package com.solverix.bubbles.era.android.game;

/**
 * Per-stage progress record with a no-argument constructor and plain getter/setter pairs. A fresh
 * instance has stage 0 and no stars, has no powerups collected and is not passed. The setters
 * store any value as given, and nothing here limits numStars to a range.
 */
public class StageData {

    private int stage; //number of stage
    private int numStars; // number of stars reached on level
    private boolean isPowerupShieldCollectd; //if Powerup shield on level has been collected
    private boolean isPowerupHiddenStepCollectd; //if Powerup hidden steps on level has been collected
    private boolean isPowerupBalloonCollectd; //if Powerup balloon on level has been collected
    private boolean isPassed; // if the world level has been passed

    public StageData() { // default stage constructor

    }



    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
    }

    public boolean isPowerupShieldCollectd() {
        return isPowerupShieldCollectd;
    }

    public void setPowerupShieldCollectd(boolean powerupShieldCollectd) {
        isPowerupShieldCollectd = powerupShieldCollectd;
    }

    public boolean isPowerupHiddenStepCollectd() {
        return isPowerupHiddenStepCollectd;
    }

    public void setPowerupHiddenStepCollectd(boolean powerupHiddenStepCollectd) {
        isPowerupHiddenStepCollectd = powerupHiddenStepCollectd;
    }

    public boolean isPowerupBalloonCollectd() {
        return isPowerupBalloonCollectd;
    }

    public void setPowerupBalloonCollectd(boolean powerupBalloonCollectd) {
        isPowerupBalloonCollectd = powerupBalloonCollectd;
    }

    public boolean isPassed() {
        return isPassed;
    }

    public void setPassed(boolean passed) {
        isPassed = passed;
    }
}
