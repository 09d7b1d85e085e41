/*
 * Whatever thread runs it, the work is reposted to the UI thread, where the progress dialog is
 * dismissed before uploadToGallery is called.
 */
package com.taldetor.android.ui.share;

import garteto.common.DialogUtils;

/**
 * Hands the picture to the photo gallery upload.
 */
class UploadRunnable implements Runnable {
    final SaveExportActivity activity;

    UploadRunnable(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtils.dismiss(activity, activity.progressDialog);
                activity.uploadToGallery();
            }
        });
    }
}
