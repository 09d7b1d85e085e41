/*
 * Each click on the attached view calls the activity's shareToOther; the clicked view itself is
 * not examined.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sends the picture to another app.
 */
class OtherShareListener implements View.OnClickListener {
    final SaveExportActivity activity;

    OtherShareListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareToOther();
    }
}
