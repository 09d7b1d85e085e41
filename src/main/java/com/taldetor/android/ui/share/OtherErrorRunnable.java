package com.taldetor.android.ui.share;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Shows the target's error, or that sharing was cancelled.
 */
class OtherErrorRunnable implements Runnable {
    final SaveExportActivity activity;
    final String errorMessage;

    OtherErrorRunnable(SaveExportActivity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    public void run() {
        AppUtils.showToast(activity, errorMessage != null ? errorMessage : activity.getString(R.string.share_cancelled));
    }
}
