package com.solverix.bubbles.era.android.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

// handles the playing sounds and music, it is a singleton 
public class AudioManager {
	public static final AudioManager instance = new AudioManager();
	private Music playingMusic;

	// Singleton: prevent instantiation from other classes
	private AudioManager() {	}

	// Used to play any sound in the game
	public void play(Sound sound) {
		// Every overload checks the sound setting itself, so calling any of them directly still
		// honours it.
		if (!GamePreferences.instance.sound) return;
		// Defaults along the chain: volume 1, pitch 1, pan 0.
		play(sound, 1);
	}

	// Used to play any sound in the game
	public void play(Sound sound, float volume) {
		if (!GamePreferences.instance.sound) return;
		play(sound, volume, 1);
	}

	// Used to play any sound in the game
	public void play(Sound sound, float volume, float pitch) {
		if (!GamePreferences.instance.sound) return;
		play(sound, volume, pitch, 0);
	}

	// Used to play any sound in the game
	public void play(Sound sound, float volume, float pitch, float pan) {
		if (!GamePreferences.instance.sound) return;
		sound.play(volume, pitch, pan);
	}

	// Used to play background music in the game
	public void play(Music music) {
		// The track is stored even when sound is off, so onSettingsUpdated can start it later.
		playingMusic = music;
		if (GamePreferences.instance.sound) {
			music.setLooping(true);
			music.setVolume(0.25f);
			music.play();
		}
	}

	// Stop the music playing
	public void stopMusic() {
		if (playingMusic != null) playingMusic.stop();
	}

	// Get the music playing
	public Music getPlayingMusic() {
		return playingMusic;
	}

	// When music or sound turned on in settings this method must be called!
	public void onSettingsUpdated() {
		if (playingMusic == null) return;
		if (GamePreferences.instance.sound) {
			// Goes through play() so looping and the 0.25 volume are set again.
			if (!playingMusic.isPlaying())
				play(playingMusic);
		} else {
			// Paused rather than stopped, so the track resumes from the same spot.
			playingMusic.pause();
		}
	}
}
