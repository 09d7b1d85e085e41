/*
 * A tap on the attached view is replayed as a click on the activity's folder spinner, which opens
 * its choices.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Opens the folder list.
 */
class FolderClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    FolderClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.folderSpinner.performClick();
    }
}
