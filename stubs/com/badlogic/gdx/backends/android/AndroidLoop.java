// Stand-in for libgdx backend-android's application core: the one loop behind both the game Activity (AndroidApplication)
// and the live wallpaper (garteto.backend.AndroidApplication). It sets Gdx.app/graphics/files/input/audio/gl, runs the
// ApplicationListener's create and resize once, then render each frame posted on the main Handler (delta from SystemClock,
// so Robolectric's clock drives it); pause, resume and dispose follow the host. GL is a do-nothing renderer.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class AndroidLoop implements Application {
	/**
	 * A fixed 16 ms pause follows each render, where the backend's GL thread renders at the
	 * display's pace.
	 */
	private static final long FRAME_MILLIS = 16;
	private final Context context;
	AndroidGraphics graphics;
	AndroidInput input;
	AndroidFiles files;
	AndroidAudio audio;
	ApplicationListener listener;
	final Handler handler = new Handler(Looper.getMainLooper());
	private final Array<Runnable> runnables = new Array<Runnable>();
	private final Array<LifecycleListener> lifecycleListeners = new Array<LifecycleListener>();
	private boolean created, running;
	private int logLevel = LOG_INFO;
	private ApplicationLogger logger;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			renderFrame();
			if (running) handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public AndroidLoop(Context context) {
		this.context = context;
	}

	public void initialize(ApplicationListener listener) {
		GdxNativesLoader.load();
		this.listener = listener;
		graphics = new AndroidGraphics();
		input = new AndroidInput();
		files = new AndroidFiles(context.getAssets(), context.getFilesDir().getAbsolutePath() + "/");
		audio = new AndroidAudio();
		setGdx();
	}

	private void setGdx() {
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.audio = audio;
		Gdx.gl = Gdx.gl20 = graphics.gl;
		Gdx.gl30 = null;
	}

	/** Starts the frames; the first start runs create and resize, later ones resume (the listener only if notify). */
	public void resume(final boolean notify) {
		if (running) return;
		running = true;
		handler.post(new Runnable() {
			public void run() {
				if (!running) return;
				setGdx();
				if (!created) {
					created = true;
					if (graphics.width == 0) {
						DisplayMetrics metrics = context.getResources().getDisplayMetrics();
						graphics.width = metrics.widthPixels;
						graphics.height = metrics.heightPixels;
					}
					listener.create();
					listener.resize(graphics.width, graphics.height);
				} else if (notify) {
					synchronized (lifecycleListeners) {
						for (LifecycleListener l : lifecycleListeners) l.resume();
					}
					listener.resume();
				}
				graphics.resetTime();
				frame.run();
			}
		});
	}

	/** Stops the frames; the listener is paused only if notify. */
	public void pause(boolean notify) {
		if (!running) return;
		running = false;
		handler.removeCallbacks(frame);
		if (created && notify) {
			synchronized (lifecycleListeners) {
				for (LifecycleListener l : lifecycleListeners) l.pause();
			}
			listener.pause();
		}
	}

	public void resize(int width, int height) {
		graphics.width = width;
		graphics.height = height;
		if (created) listener.resize(width, height);
	}

	public void dispose() {
		running = false;
		handler.removeCallbacks(frame);
		if (created) {
			created = false;
			synchronized (lifecycleListeners) {
				for (LifecycleListener l : lifecycleListeners) l.dispose();
			}
			listener.dispose();
			audio.dispose();
		}
	}

	private void renderFrame() {
		setGdx();
		graphics.update(SystemClock.uptimeMillis());
		Array<Runnable> tasks;
		synchronized (runnables) {
			tasks = new Array<Runnable>(runnables);
			runnables.clear();
		}
		for (Runnable task : tasks) task.run();
		listener.render();
	}

	@Override public ApplicationListener getApplicationListener() { return listener; }
	@Override public Graphics getGraphics() { return graphics; }
	@Override public Audio getAudio() { return audio; }
	@Override public Input getInput() { return input; }
	@Override public Files getFiles() { return files; }
	/**
	 * No network here (null), where the libgdx backend returns its Android Net.
	 */
	@Override public Net getNet() { return null; }

	/**
	 * Log calls go straight to android.util.Log whatever logger is set; the backend passes them to
	 * its ApplicationLogger.
	 */
	@Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
	@Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) Log.i(tag, message, exception); }
	@Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
	@Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) Log.e(tag, message, exception); }
	@Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
	@Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception); }
	@Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
	@Override public int getLogLevel() { return logLevel; }
	@Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
	@Override public ApplicationLogger getApplicationLogger() { return logger; }

	@Override public ApplicationType getType() { return ApplicationType.Android; }
	@Override public int getVersion() { return Build.VERSION.SDK_INT; }
	@Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
	/**
	 * Reports the Java heap again; the backend reports the native heap's allocated size.
	 */
	@Override public long getNativeHeap() { return getJavaHeap(); }
	/**
	 * Preferences live in a file under local storage named after name plus .prefs, not in Android
	 * SharedPreferences as in the backend.
	 */
	@Override public Preferences getPreferences(String name) { return new HeadlessPreferences(files.local(name + ".prefs")); }
	/**
	 * No clipboard here (null); the backend returns one over Android's clipboard service.
	 */
	@Override public Clipboard getClipboard() { return null; }

	@Override
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** A wallpaper does not exit; the game Activity finishes. */
	@Override
	public void exit() {
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(listener);
		}
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.removeValue(listener, true);
		}
	}
}
