// Stand-in for the live-wallpaper library's LibdgxWallpaperListener: a(boolean) = setIsPreview.
package com.eightbitmage.gdxlw;

public interface a {
	void a(boolean isPreview);
}
