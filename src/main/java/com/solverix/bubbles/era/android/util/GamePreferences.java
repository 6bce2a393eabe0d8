/*
 * Keeps four player settings as public fields of one shared instance. load copies them from the
 * named preferences store, using defaults for missing keys. save writes all four back and flushes.
 * Nothing is read or written until these methods are called.
 */
package com.solverix.bubbles.era.android.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

// keeps the player's settings in the libGDX preferences
public class GamePreferences {

	public static final GamePreferences instance = new GamePreferences();

	public boolean sound;
	public int numGameLaunches;
	public boolean isFiveStarRatingClicked;
	// epoch ms of the last interstitial ad
	public long lastTimeAdShow;

	private GamePreferences() {
	}

	public void load() {
		Preferences prefs = Gdx.app.getPreferences(Constants.PREFERENCES);
		// The defaults apply when the store has no values: sound on, zero launches, no rating
		// click, and an ad time of 0.
		sound = prefs.getBoolean("sound", true);
		numGameLaunches = prefs.getInteger("numGameLaunches", 0);
		isFiveStarRatingClicked = prefs.getBoolean("isFiveStarRatingClicked", false);
		lastTimeAdShow = prefs.getLong("lastTimeAdShow", 0);
	}

	public void save() {
		Preferences prefs = Gdx.app.getPreferences(Constants.PREFERENCES);
		prefs.putBoolean("sound", sound);
		prefs.putInteger("numGameLaunches", numGameLaunches);
		prefs.putBoolean("isFiveStarRatingClicked", isFiveStarRatingClicked);
		prefs.putLong("lastTimeAdShow", lastTimeAdShow);
		// Without flush, the put calls are not guaranteed to reach storage.
		prefs.flush();
	}
}
