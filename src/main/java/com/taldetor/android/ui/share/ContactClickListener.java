/*
 * Forwards a click to the activity's prepareUpload, so all of the upload steps live in
 * SaveExportActivity.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Uploads the picture to the photo gallery.
 */
class ContactClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    ContactClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.prepareUpload();
    }
}
