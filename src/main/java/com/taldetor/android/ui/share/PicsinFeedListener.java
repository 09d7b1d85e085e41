/*
 * Each click calls the activity's shareToPicsinFeed; the clicked view is ignored, so any button
 * may use this listener.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Posts the picture to the gallery feed.
 */
class PicsinFeedListener implements View.OnClickListener {
    final SaveExportActivity activity;

    PicsinFeedListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareToPicsinFeed();
    }
}
