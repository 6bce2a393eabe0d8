/*
 * Holds the saved state of one upgrade in plain setter-filled properties: an int kind, the level
 * reached and the float value at that level. Type has a setter but no getter here.
 */
package com.solverix.bubbles.era.android.game;

/**
 * One bought upgrade, saved inside GameData: its kind (the index in the upgrade list), the level
 * reached and the value that level gives.
 */
public class UpgradeItem {
    private int type;
    private int currentLevel;
    /**
     * Kept as given; nothing here ties it to currentLevel, so callers must set both.
     */
    private float currentValue;

    public void setType(int type) {
        this.type = type;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }
}
