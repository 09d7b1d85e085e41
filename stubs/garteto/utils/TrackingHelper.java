package garteto.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics session helper of the share screen: the session start is logged.
 */
public class TrackingHelper {
    public static void attach(Activity activity) {
        Log.i("TrackingHelper", "attach " + activity.getClass().getSimpleName());
    }

    public static void start(Activity activity) {
        Log.i("TrackingHelper", "start " + activity.getClass().getSimpleName());
    }
}
