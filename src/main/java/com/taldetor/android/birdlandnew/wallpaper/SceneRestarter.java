/*
 * Queued task that rebuilds the renderer's scene at the start of the next render call.
 */
package com.taldetor.android.birdlandnew.wallpaper;

class SceneRestarter implements Runnable {
	final WallpaperRenderer renderer;
	
	SceneRestarter(WallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.startScene();
	}
}
