package com.taldetor.android.ui.share;

import android.content.Intent;

/**
 * Shows the gallery feed's error, or that sharing was cancelled.
 */
class PicsinFeedCancelledRunnable extends FoursquareErrorRunnable {
    PicsinFeedCancelledRunnable(SaveExportActivity activity, Intent data) {
        super(activity, data == null ? null : data.getStringExtra("errorMessage"));
    }
}
