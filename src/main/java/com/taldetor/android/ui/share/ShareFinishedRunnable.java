package com.taldetor.android.ui.share;

import garteto.common.DialogUtils;

/**
 * Closes the share screen once sharing is done.
 */
class ShareFinishedRunnable implements Runnable {
    final SaveExportActivity activity;

    ShareFinishedRunnable(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DialogUtils.dismiss(activity, activity.progressDialog);
        activity.finish();
    }
}
