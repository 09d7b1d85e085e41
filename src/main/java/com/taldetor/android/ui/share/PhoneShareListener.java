package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sends the gallery item link by SMS.
 */
class PhoneShareListener implements View.OnClickListener {
    final SaveExportActivity activity;

    PhoneShareListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareLink();
    }
}
