/*
 * Mutable holder for the player's saved progress: coin count, three power-up counts, an ad flag, a
 * list of WorldData and a fixed-size UpgradeItem array. Getters hand out the live list and array,
 * so callers that change them change this object; setters replace them outright.
 */
package com.solverix.bubbles.era.android.game;

import java.util.ArrayList;

public class GameData {
    private int coins;
    private int powerupHiddenStep;
    private int powerupShield;
    private int powerupBalloon;
    private boolean hideAds;

    /**
     * Starts empty rather than null, so callers can iterate it before any setter call.
     */
    private ArrayList<WorldData> worldsData = new ArrayList<>();
    /**
     * Starts as six null slots; the array is filled or replaced through the setter.
     */
    private UpgradeItem[] upgradeItems = new UpgradeItem[6];

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public ArrayList<WorldData> getWorldsData() {
        return worldsData;
    }

    public void setWorldsData(ArrayList<WorldData> worldsData) {
        this.worldsData = worldsData;
    }

    public UpgradeItem[] getUpgradeItems() {
        return upgradeItems;
    }

    public void setUpgradeItems(UpgradeItem[] upgradeItems) {
        this.upgradeItems = upgradeItems;
    }

    public int getPowerupHiddenStep() {
        return powerupHiddenStep;
    }

    public void setPowerupHiddenStep(int powerupHiddenStep) {
        this.powerupHiddenStep = powerupHiddenStep;
    }

    public int getPowerupShield() {
        return powerupShield;
    }

    public void setPowerupShield(int powerupShield) {
        this.powerupShield = powerupShield;
    }

    public int getPowerupBalloon() {
        return powerupBalloon;
    }

    public void setPowerupBalloon(int powerupBalloon) {
        this.powerupBalloon = powerupBalloon;
    }

    public boolean isHideAds() {
        return hideAds;
    }

    public void setHideAds(boolean hideAds) {
        this.hideAds = hideAds;
    }
}
