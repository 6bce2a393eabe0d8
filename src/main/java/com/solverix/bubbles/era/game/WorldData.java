/*
 * Groups one world's unlock state, coin price and the progress records of its stages, each a
 * StageData.
 */
package com.solverix.bubbles.era.game;

import java.util.ArrayList;

public class WorldData {

	private int world;
	private boolean isOpen;
	private int priceCoins;
	
	private ArrayList<StageData> stagesData;
	
	public WorldData()
	{
		// The list starts empty, never null; getStagesData returns this same list, so a caller
		// that adds to it changes this object, while setStagesData swaps the whole reference.
		stagesData = new ArrayList<StageData>();
		
	}
	
	public int getWorld() {
		return world;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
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
	public void setStagesData(ArrayList<StageData> stagesData) {
		this.stagesData = stagesData;
	}
	
}
