package com.taldetor.android.birdlandnew.wallpaper;

import android.util.Log;

import garteto.engine.GameListener;

/**
 * Base lifecycle: callbacks only log, except that a(boolean) stores the value returned by
 * isVisible.
 */
public abstract class WallpaperLifecycle implements com.eightbitmage.gdxlw.a, GameListener {
	/**
	 * Stays false until a(boolean) is first called.
	 */
	private boolean visible;
	
	@Override public void a() {
		Log.i("WallpaperApplication", "create");
	}

	@Override public void d() {
		Log.i("WallpaperApplication", "resume");
	}
	@Override public void b() {}

    @Override public void a(int t1, int t2) {}

    @Override public void c() {
    	Log.i("WallpaperApplication", "pause");
    }

    @Override public void e() {
    	Log.i("WallpaperApplication", "dispose");
    }

	@Override public void a(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isVisible() {
		return visible;
	}
}
