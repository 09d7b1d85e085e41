/*
 * Forwards a click to the activity's shareToPicsinItem, which does all of the posting.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Posts the gallery item link (Blogger).
 */
class DropboxClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    DropboxClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareToPicsinItem();
    }
}
