/*
 * Renderer singleton for the wallpaper. Each frame it runs the queued tasks, clears the screen,
 * renders the current WallpaperScreen, and then updates every registered timer or updatable with
 * the frame delta. The scene is built on create and rebuilt through a queued SceneRestarter when
 * resume finds the stored wallpaper marked as changed. Size changes lay out the cage again with
 * the stored screen size, swapped for landscape.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import android.util.Log;
import android.view.Display;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import garteto.database.GameDatabase;
import com.badlogic.gdx.Gdx;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;
import garteto.util.Updatable;

public class WallpaperRenderer extends WallpaperLifecycle implements SurfaceSizeListener {
	public static Display display;
	/**
	 * Set by the constructor and cleared in dispose.
	 */
	private static WallpaperRenderer instance;
	private static boolean beforePreviewed;
	public WallpaperScreen scene; 
	private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	private ArrayList<Updatable> updatables = new ArrayList<Updatable>();
	public boolean ready = false;
	public long frameCount = -1;
	boolean initialized = false;
	WallpaperEngine engine;

	public static WallpaperRenderer getInstance() {
		return instance;
	}
	
	public WallpaperRenderer(WallpaperEngine e) {
		instance = this;
		engine = e;
	}

	public void create() {
		Log.i("BirdWallpaper", "create");
		engine.setSizeListener(this);
		startScene();
	}

	public void render() {
		
		frameCount++;
		
		while (pendingTasks.size() != 0) pendingTasks.remove(0).run();

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		float delta = Gdx.graphics.getDeltaTime();
		
		if (scene != null) scene.render(delta);

		// The index loop reads the size on each pass, so updatables added during an update are
		// updated in the same frame.
		for (int i = 0; i < updatables.size(); i++)
			updatables.get(i).update(delta);

	}

	public void resize(int w, int h) {
		super.resize(w, h);
	}

	public void startScene() {
		scene = new WallpaperScreen(this);
		scene.show();
	}

	public void pause() {
		Log.i("BirdWallpaper", "pause");
		super.pause();
	}

	public void resume() {
		Log.i("BirdWallpaper", "resume");
		Log.i("BirdWallpaper", "isBeforePreviewed:  " + beforePreviewed);
		// The old scene is disposed at once; the new one is built at the start of the next render.
		if(GameDatabase.getInstance().isWallpaperChanged() == true) {
			
			if (scene != null) {
				scene.disposeAll();
			}
			queueTask(new SceneRestarter(this));
		}
		if(isVisible() == true) {
			try {
				GoogleAnalyticsTracker.getInstance().trackEvent(
						"birdland_wallpaper", // Category
						"set_wallpaper", // Action
						"set_wallpaper_1", // Label
						1);
			} catch(Exception e) {}
			
			beforePreviewed = true;
		}else {
			beforePreviewed = false;
		}
		super.resume();
	}

	public void dispose() {
		Log.i("BirdWallpaper", "dispose");
		super.dispose();
		instance = null;
	}

	public void queueTask(Runnable task) {
		pendingTasks.add(task);
	}

	public void addUpdatable(Updatable u) {
		updatables.add(u);
	}

	public void removeUpdatable(Updatable u) {
		// Only the first occurrence is removed.
		if (updatables.contains(u)) updatables.remove(u);
	}

	@Override
	public void onSizeChanged(int width, int height) {
		Log.i("BirdWallpaper", "orientationChaged portrait  " + ToastUtil.isPortrait());
		if(ToastUtil.isPortrait()) {
			// Portrait passes the stored sizes in order, while landscape swaps them.
			scene.layoutCage(GameConfig.screenSize[0], GameConfig.screenSize[1], true);
		}else {
			scene.layoutCage(GameConfig.screenSize[1], GameConfig.screenSize[0], false);
		}
	}
}
