package com.taldetor.android.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network's activity hooks: no ads are fetched, the calls are logged.
 */
public class AdsHelper {
    public static void init(Activity activity) {
        Log.i("AdsHelper", "init " + activity.getClass().getSimpleName());
    }

    public static void destroy(Activity activity, TaldetorAdView adView) {
        if (adView != null) {
            adView.loaded = false;
        }
    }
}
