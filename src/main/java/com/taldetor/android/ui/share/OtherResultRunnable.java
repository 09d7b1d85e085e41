package com.taldetor.android.ui.share;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Tells that the picture was shared.
 */
class OtherResultRunnable implements Runnable {
    final SaveExportActivity activity;

    OtherResultRunnable(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppUtils.showToast(activity, R.string.share_done);
    }
}
