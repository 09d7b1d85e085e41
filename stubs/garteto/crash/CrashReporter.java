package garteto.crash;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting service: the report is logged.
 */
public class CrashReporter {
    public static void report(Context context, Exception e, String userId) {
        Log.e("CrashReporter", "user " + userId, e);
    }
}
