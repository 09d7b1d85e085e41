package com.taldetor.android.ui.share;

import android.content.Intent;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Shows the gallery feed's error, or that sharing was cancelled.
 */
class PicsinFeedCancelledRunnable implements Runnable {
    final SaveExportActivity activity;
    final Intent data;

    PicsinFeedCancelledRunnable(SaveExportActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    public void run() {
        String error = data == null ? null : data.getStringExtra("errorMessage");
        AppUtils.showToast(activity, error != null ? error : activity.getString(R.string.share_cancelled));
    }
}
