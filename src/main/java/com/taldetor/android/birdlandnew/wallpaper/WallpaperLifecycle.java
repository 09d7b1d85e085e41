/*
 * Base application listener that logs the lifecycle callbacks and stores the visibility flag
 * passed to a(boolean), which isVisible returns. Rendering and resizing do nothing here.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;

public abstract class WallpaperLifecycle implements com.eightbitmage.gdxlw.a, ApplicationListener {
	private boolean visible;
	
	@Override public void create() {
		Log.i("WallpaperApplication", "create");
	}

	@Override public void resume() {
		Log.i("WallpaperApplication", "resume");
	}
	@Override public void render() {}

    @Override public void resize(int t1, int t2) {}

    @Override public void pause() {
    	Log.i("WallpaperApplication", "pause");
    }

    @Override public void dispose() {
    	Log.i("WallpaperApplication", "dispose");
    }

	@Override public void a(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isVisible() {
		return visible;
	}
}
