// Stand-in for libgdx backend-android's AndroidMusic: silent, keeps playing, looping, volume and position.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;

class AndroidMusic extends MockMusic {
	private boolean playing, looping;
	private float volume = 1, position;

	@Override public void play() { playing = true; }
	@Override public void pause() { playing = false; }
	@Override public void stop() { playing = false; position = 0; }
	@Override public boolean isPlaying() { return playing; }
	@Override public void setLooping(boolean looping) { this.looping = looping; }
	@Override public boolean isLooping() { return looping; }
	@Override public void setVolume(float volume) { this.volume = volume; }
	@Override public float getVolume() { return volume; }
	@Override public void setPosition(float position) { this.position = position; }
	/**
	 * The position never advances on its own, unlike the backend's MediaPlayer-driven track.
	 */
	@Override public float getPosition() { return position; }
	@Override public void dispose() { playing = false; }
}
