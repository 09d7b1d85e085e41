// Stand-in for libgdx backend-android's AndroidApplication: an Activity that runs an ApplicationListener on the main looper.
// create once, resize to the window size, then render each frame posted on the main Handler (delta from SystemClock, so
// Robolectric's clock drives it); pause, resume and dispose follow the Activity. GL is a do-nothing renderer.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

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

public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MILLIS = 16;
	protected AndroidGraphics graphics;
	protected AndroidInput input;
	protected AndroidFiles files;
	protected AndroidAudio audio;
	protected ApplicationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Array<Runnable> runnables = new Array<Runnable>();
	private final Array<LifecycleListener> lifecycleListeners = new Array<LifecycleListener>();
	private boolean created, running, resumed;
	private int logLevel = LOG_INFO;
	private ApplicationLogger logger;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			renderFrame();
			if (running) handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public void initialize(ApplicationListener listener) {
		initialize(listener, new AndroidApplicationConfiguration());
	}

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		this.listener = listener;
		graphics = new AndroidGraphics();
		input = new AndroidInput();
		files = new AndroidFiles(getAssets(), getFilesDir().getAbsolutePath() + "/");
		audio = new AndroidAudio();
		setGdx();
		View view = new View(this);
		view.setOnTouchListener(input);
		setContentView(view);
		if (resumed) start();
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

	private void start() {
		if (running) return;
		running = true;
		handler.post(new Runnable() {
			public void run() {
				if (!running) return;
				setGdx();
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				if (!created) {
					created = true;
					graphics.width = metrics.widthPixels;
					graphics.height = metrics.heightPixels;
					listener.create();
					listener.resize(graphics.width, graphics.height);
				} else {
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

	private void renderFrame() {
		graphics.update(SystemClock.uptimeMillis());
		Array<Runnable> tasks;
		synchronized (runnables) {
			tasks = new Array<Runnable>(runnables);
			runnables.clear();
		}
		for (Runnable task : tasks) task.run();
		listener.render();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (listener != null) start();
	}

	@Override
	protected void onPause() {
		resumed = false;
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			if (created) {
				synchronized (lifecycleListeners) {
					for (LifecycleListener l : lifecycleListeners) l.pause();
				}
				listener.pause();
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (created) {
			created = false;
			synchronized (lifecycleListeners) {
				for (LifecycleListener l : lifecycleListeners) l.dispose();
			}
			listener.dispose();
			audio.dispose();
		}
		super.onDestroy();
	}

	@Override public ApplicationListener getApplicationListener() { return listener; }
	@Override public Graphics getGraphics() { return graphics; }
	@Override public Audio getAudio() { return audio; }
	@Override public Input getInput() { return input; }
	@Override public Files getFiles() { return files; }
	@Override public Net getNet() { return null; }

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
	@Override public long getNativeHeap() { return getJavaHeap(); }
	@Override public Preferences getPreferences(String name) { return new HeadlessPreferences(files.local(name + ".prefs")); }
	@Override public Clipboard getClipboard() { return null; }

	@Override
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	@Override
	public void exit() {
		handler.post(new Runnable() {
			public void run() {
				finish();
			}
		});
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
