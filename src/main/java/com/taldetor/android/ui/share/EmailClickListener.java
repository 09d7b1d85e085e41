/*
 * Forwards a click to the activity's shareImageOnly, which builds and sends the share.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sends the picture by e-mail.
 */
class EmailClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    EmailClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareImageOnly();
    }
}
