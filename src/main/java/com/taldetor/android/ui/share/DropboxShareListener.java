/*
 * Forwards a click to the activity's shareToDropbox, which does all of the sending.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sends the picture to Dropbox.
 */
class DropboxShareListener implements View.OnClickListener {
    final SaveExportActivity activity;

    DropboxShareListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareToDropbox();
    }
}
