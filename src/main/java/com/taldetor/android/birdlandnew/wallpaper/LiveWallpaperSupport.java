/*
 * Returns false below API level 5, and otherwise asks the package manager through
 * LiveWallpaperChecker.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import android.app.Activity;
import android.os.Build;

public class LiveWallpaperSupport {
	
	public static boolean isLiveWallpaperSupported(Activity activity) {
	boolean result;
	if (Build.VERSION.SDK_INT >= 5) {
		result = LiveWallpaperChecker.hasLiveWallpaperFeature(activity);
	} else {
		result = false;
		}
	return result;
	}
}
