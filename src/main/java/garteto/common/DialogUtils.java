/*
 * Wraps Dialog show and dismiss in Activity.runOnUiThread so that worker threads can call them;
 * the checks run on the UI thread when the posted call executes.
 */
package garteto.common;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and dismisses dialogs from any thread, skipping finished screens.
 */
public class DialogUtils {
    /**
     * Does nothing for a null dialog, a finishing activity or a dialog already showing.
     */
    public static void show(final Activity activity, final Dialog dialog) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        show(activity, dialog);
    }

    public static void dismissDialog(Activity activity, Dialog dialog) {
        dismiss(activity, dialog);
    }

    /**
     * Dismisses only a showing dialog and, unlike show, does not check whether the activity is
     * finishing.
     */
    public static void dismiss(final Activity activity, final Dialog dialog) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
