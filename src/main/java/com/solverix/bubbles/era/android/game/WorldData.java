package com.solverix.bubbles.era.android.game;

import java.util.ArrayList;

/**
 * Per-world record. A new instance is closed, costs 0 coins and holds an empty list of stages that
 * is not null.
 */
public class WorldData {

    private int world; // number of game world
    private boolean isOpen; // whether the world is open
    private int priceCoins;  // price of the world in coins
    private ArrayList<StageData> stagesData = new ArrayList<StageData>(); // here we have all the data of the level, if it is passed, the stars collected, etc...

    public WorldData() { // default contructor for game world

    }

    public int getWorld() {
        return world;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setWorld(int world) {
        this.world = world;
    }

    public int getPriceCoins() {
        return priceCoins;
    }

    public void setPriceCoins(int priceCoins) {
        this.priceCoins = priceCoins;
    }

    public ArrayList<StageData> getStagesData() {
        return stagesData;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show here.
     */
    public void setStagesData(ArrayList<StageData> stagesData) {
        this.stagesData = stagesData;
    }
}
