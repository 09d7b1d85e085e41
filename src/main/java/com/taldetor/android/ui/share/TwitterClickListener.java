/*
 * Each click calls the activity's shareToTwitter; the clicked view is not examined, so any button
 * may share this listener.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Tweets the gallery item link.
 */
class TwitterClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    TwitterClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareToTwitter();
    }
}
