package com.taldetor.android.ui.share;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Tells that sharing was cancelled.
 */
class CancelledEmailRunnable implements Runnable {
    final SaveExportActivity activity;

    CancelledEmailRunnable(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppUtils.showToast(activity, R.string.share_cancelled);
    }
}
