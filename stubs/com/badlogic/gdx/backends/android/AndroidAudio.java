// Stand-in for libgdx backend-android's AndroidAudio: silent sounds and music that keep their state.
// As the real backend, it opens the file it is given, so that a missing one fails.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

class AndroidAudio extends MockAudio {
	@Override
	public Sound newSound(FileHandle file) {
		open(file);
		return super.newSound(file);
	}

	@Override
	public Music newMusic(FileHandle file) {
		open(file);
		return new AndroidMusic();
	}

	private static void open(FileHandle file) {
		try {
			file.read().close();
		} catch (Exception ex) {
			throw new GdxRuntimeException("Error loading audio file: " + file, ex);
		}
	}
}
