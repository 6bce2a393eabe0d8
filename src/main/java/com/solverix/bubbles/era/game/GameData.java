/*
 * Holds a player's saved progress as plain mutable fields: coin total, per-world data, upgrade
 * items, counts of three stored powerups and an ads flag. The getters return the stored list and
 * array themselves, so changes made through them alter this object.
 */
package com.solverix.bubbles.era.game;

import java.util.ArrayList;

public class GameData {

    //World Data
    private ArrayList<WorldData> worldsData;
    //Game Data
    private int coins;
    private UpgradeItem[] upgradeItems;
    private int powerupHiddenStep;
    private int powerupShield;
    private int powerupBalloon;
    private boolean hideAds;

    public GameData() {
        // Six upgrade slots are allocated, each null until filled or until setUpgradeItems
        // replaces the array; the other counters start at zero and hideAds at false.
        upgradeItems = new UpgradeItem[6];
        worldsData = new ArrayList<WorldData>();
    }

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
