/*
 * Reports whether the device's package manager declares the live-wallpaper system feature.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;

public class LiveWallpaperChecker {
public static boolean hasLiveWallpaperFeature(Activity activity) {
return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
}
}
