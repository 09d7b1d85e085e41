/*
 * The blocking upload runs on this thread, and only the follow-up is posted to the UI thread. A
 * status other than "ok" ends the run with the error_network toast, and nothing is shared.
 */
package com.taldetor.android.ui.share;

import java.util.HashMap;

import com.taldetor.android.game.birdlandnew.R;

import garteto.common.DialogUtils;
import garteto.util.AppUtils;

/**
 * Uploads the picture, shortens its link and shares the link the chosen way ("from"); with
 * "upload_and_send" the picture also goes to the photo gallery.
 */
class StartUploadThread extends Thread {
    final SaveExportActivity activity;
    final String button;
    final int from;

    StartUploadThread(SaveExportActivity activity, String button, int from) {
        this.activity = activity;
        this.button = button;
        this.from = from;
    }

    @Override
    public void run() {
        final HashMap result = SaveExportActivity.requestUpload(activity, activity.getString(R.string.app_name_short), true);
        // The dialog is closed before the status check, so it also goes away when the upload
        // fails.
        DialogUtils.dismiss(activity, activity.progressDialog);
        if (!"ok".equals(result.get("status"))) {
            AppUtils.showToast(activity, R.string.error_network);
            return;
        }
        // The result is handed over on the UI thread; result is final so that this inner Runnable
        // can read it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SaveExportActivity.dispatchShareResult(activity, from, (String) result.get("shortUrl"));
                if ("upload_and_send".equals(button))
                    activity.uploadToGallery();
            }
        });
    }
}
