/*
 * Runnable used when the upload settings are missing: it closes the wait dialog and shows the
 * network-error toast.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdlandnew.R;

import garteto.common.DialogUtils;
import garteto.util.AppUtils;

/**
 * The upload settings are missing: nothing can be posted.
 */
class WallPostAppDataRunnable implements Runnable {
    final FacebookWallPostActivity activity;

    WallPostAppDataRunnable(FacebookWallPostActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The dialog is closed first, so the toast is not shown behind it.
        DialogUtils.dismiss(activity, activity.progressDialog);
        AppUtils.showToast(activity, R.string.error_network);
    }
}
