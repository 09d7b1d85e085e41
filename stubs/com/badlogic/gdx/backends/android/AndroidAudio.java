// Stand-in for libgdx backend-android's AndroidAudio: silent sounds and music that keep their state.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;

class AndroidAudio extends MockAudio {
	@Override
	public Music newMusic(FileHandle file) {
		return new AndroidMusic();
	}
}
