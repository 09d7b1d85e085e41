/*
 * Each click calls the activity's shareToFoursquare, whatever view it came from; the listener
 * keeps no state beyond the activity.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sends the picture to Foursquare.
 */
class FoursquareShareListener implements View.OnClickListener {
    final SaveExportActivity activity;

    FoursquareShareListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareToFoursquare();
    }
}
