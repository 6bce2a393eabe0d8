/*
 * Holds one stage's saved progress: its number, the stars earned, whether each of three powerups
 * was collected and whether the stage was passed. Every field is read and written through plain
 * getters and setters with no checks, so any value a caller stores comes back unchanged.
 */
package com.solverix.bubbles.era.game;

public class StageData {

	private int stage;
	/**
	 * No range is enforced here; a star count outside what the game awards is stored as given.
	 */
	private int numStars;
	private boolean isPowerupShieldCollectd;
	private boolean isPowerupHiddenStepCollectd;
	private boolean isPowerupBalloonCollectd;
	private boolean isPassed;
		
	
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
	public void setPowerupShieldCollectd(boolean isPowerupShieldCollectd) {
		this.isPowerupShieldCollectd = isPowerupShieldCollectd;
	}
	public boolean isPowerupHiddenStepCollectd() {
		return isPowerupHiddenStepCollectd;
	}
	public void setPowerupHiddenStepCollectd(boolean isPowerupHiddenStepCollectd) {
		this.isPowerupHiddenStepCollectd = isPowerupHiddenStepCollectd;
	}
	public boolean isPowerupBalloonCollectd() {
		return isPowerupBalloonCollectd;
	}
	public void setPowerupBalloonCollectd(boolean isPowerupBalloonCollectd) {
		this.isPowerupBalloonCollectd = isPowerupBalloonCollectd;
	}
	public boolean isPassed() {
		return isPassed;
	}
	public void setPassed(boolean isPassed) {
		this.isPassed = isPassed;
	}
}
