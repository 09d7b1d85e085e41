/*
 * Each click calls showDialog(1) on the activity, which builds the dialog for that id.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Opens the save / export choice.
 */
class ShareClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    ShareClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showDialog(1);
    }
}
