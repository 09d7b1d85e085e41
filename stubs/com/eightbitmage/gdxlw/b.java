// Stand-in for the live-wallpaper library's LibdgxWallpaperEngine: each engine runs its listener on the shared backend loop
// (garteto.backend.AndroidApplication). The app is made and a(app) = initialize runs in onCreate, then the listener hears
// a(isPreview()); the surface size goes to resize; visibility starts and stops the frames (b() = onResume, a() = onPause)
// without calling the listener's resume/pause; a newer engine stops the older one's frames; onDestroy disposes.
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import garteto.backend.AndroidApplication;

public abstract class b extends WallpaperService.Engine {
	private static b current;
	private final LibdgxWallpaperService service;
	private AndroidApplication app;
	private a listener;

	public b(LibdgxWallpaperService outer, LibdgxWallpaperService service) {
		outer.super();
		this.service = service;
	}

	protected abstract void a(AndroidApplication app);

	protected void a(a listener) {
		this.listener = listener;
	}

	public void a() {
		app.pause(false);
	}

	public void b() {
		app.resume(false);
	}

	@Override
	public void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
		if (current != null) current.app.pause(false);
		current = this;
		app = new AndroidApplication(service);
		a(app);
		listener.a(isPreview());
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		app.resize(width, height);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) b();
		else a();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (current == this) current = null;
		app.dispose();
	}
}
