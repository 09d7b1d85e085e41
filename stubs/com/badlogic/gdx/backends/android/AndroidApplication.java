// Stand-in for libgdx backend-android's AndroidApplication: an Activity that runs an ApplicationListener on the shared
// AndroidLoop (create once, resize to the window size, render each frame on the main looper); pause, resume and dispose
// follow the Activity. GL is a do-nothing renderer.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;

public class AndroidApplication extends Activity implements Application {
	protected final AndroidLoop loop = new AndroidLoop(this) {
		@Override
		public void exit() {
			handler.post(new Runnable() {
				public void run() {
					finish();
				}
			});
		}
	};
	private boolean resumed;

	public void initialize(ApplicationListener listener) {
		initialize(listener, new AndroidApplicationConfiguration());
	}

	/**
	 * The configuration is ignored and a plain View takes the touches, unlike libgdx, whose
	 * AndroidApplication builds its GL surface view from the configuration.
	 */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		loop.initialize(listener);
		View view = new View(this);
		view.setOnTouchListener(loop.input);
		setContentView(view);
		if (resumed) loop.resume(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (loop.listener != null) loop.resume(true);
	}

	@Override
	protected void onPause() {
		resumed = false;
		loop.pause(true);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		loop.dispose();
		super.onDestroy();
	}

	@Override public ApplicationListener getApplicationListener() { return loop.listener; }
	@Override public Graphics getGraphics() { return loop.graphics; }
	@Override public Audio getAudio() { return loop.audio; }
	@Override public Input getInput() { return loop.input; }
	@Override public Files getFiles() { return loop.files; }
	/**
	 * Returns null in this stub, unlike libgdx, which returns an AndroidNet.
	 */
	@Override public Net getNet() { return null; }

	@Override public void log(String tag, String message) { loop.log(tag, message); }
	@Override public void log(String tag, String message, Throwable exception) { loop.log(tag, message, exception); }
	@Override public void error(String tag, String message) { loop.error(tag, message); }
	@Override public void error(String tag, String message, Throwable exception) { loop.error(tag, message, exception); }
	@Override public void debug(String tag, String message) { loop.debug(tag, message); }
	@Override public void debug(String tag, String message, Throwable exception) { loop.debug(tag, message, exception); }
	@Override public void setLogLevel(int logLevel) { loop.setLogLevel(logLevel); }
	@Override public int getLogLevel() { return loop.getLogLevel(); }
	@Override public void setApplicationLogger(ApplicationLogger logger) { loop.setApplicationLogger(logger); }
	@Override public ApplicationLogger getApplicationLogger() { return loop.getApplicationLogger(); }

	@Override public ApplicationType getType() { return loop.getType(); }
	@Override public int getVersion() { return loop.getVersion(); }
	@Override public long getJavaHeap() { return loop.getJavaHeap(); }
	@Override public long getNativeHeap() { return loop.getNativeHeap(); }
	@Override public Preferences getPreferences(String name) { return loop.getPreferences(name); }
	/**
	 * Returns null here, unlike libgdx, which returns an AndroidClipboard.
	 */
	@Override public Clipboard getClipboard() { return null; }
	@Override public void postRunnable(Runnable runnable) { loop.postRunnable(runnable); }
	@Override public void exit() { loop.exit(); }
	@Override public void addLifecycleListener(LifecycleListener listener) { loop.addLifecycleListener(listener); }
	@Override public void removeLifecycleListener(LifecycleListener listener) { loop.removeLifecycleListener(listener); }
}
