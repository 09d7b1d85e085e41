// Stand-in for the live-wallpaper library's LibdgxWallpaperService: the WallpaperService whose engines (b) run libgdx.
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;

public abstract class LibdgxWallpaperService extends WallpaperService {
}
