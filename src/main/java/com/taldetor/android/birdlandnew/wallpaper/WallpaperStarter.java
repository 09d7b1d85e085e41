/*
 * Wallpaper service entry point. Creating an engine opens the game database, clears its
 * wallpaper-changed flag, loads the stored image and animation quality into GameConfig, records
 * the default display and screen size, and only then builds the WallpaperEngine. This way those
 * settings are in place before the engine and its renderer exist.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import android.content.res.Configuration;
import android.util.Log;
import android.view.WindowManager;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;

import garteto.database.GameDatabase;
import garteto.shop.PreferenceStore;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;

public class WallpaperStarter extends LibdgxWallpaperService {
	boolean started = false;
	WallpaperRenderer renderer;
	WallpaperEngine engine;
	public Engine onCreateEngine() {
		Log.i("WallpaperStarter", "onCreateEngine");
		GameDatabase.getInstance().open(getApplicationContext());
		GameDatabase.getInstance().setWallpaperChanged(0);
		// The paths and quality settings come from the game's stored preferences, as MainActivity sets them.
		PreferenceStore.getInstance().init(getApplicationContext());
		GameConfig.init(PreferenceStore.getInstance().getImgQuality(1), PreferenceStore.getInstance().getAnimQuality(1));
		GameConfig.sessionType = PreferenceStore.getInstance().getAnimQuality(1);
		// Kept in a static field, so the renderer side can read it without a reference to this
		// service.
		WallpaperRenderer.display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int[] screensize = ToastUtil.getScreenSize();
		GameConfig.screenSize[0] = screensize[0];
		GameConfig.screenSize[1] = screensize[1];
		engine =  new WallpaperEngine(this, this);
	    return engine;
	}
	
	public void onCreate() {
		super.onCreate();
	}
	
	public void onDestroy() {
		Log.i("WallpaperStarter", "onDestroy");
		super.onDestroy();
	}
	
	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
	}
}
