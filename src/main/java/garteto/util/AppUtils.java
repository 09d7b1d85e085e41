/*
 * Android helpers for the share screens: toasts posted to the main thread, an alert with a single
 * OK button, and a check for whether a package is installed.
 */
package garteto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts (from any thread), alerts and installed-app checks of the share screens.
 */
public class AppUtils {
    public static void showToast(final Context context, final String message) {
        // Posting to the main looper lets callers on background threads show a toast, which needs
        // a thread with a looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showAlert(Activity activity, int resId) {
        // A finishing activity can no longer host a dialog, so the alert is skipped then.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(resId).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null package name counts as not installed.
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
