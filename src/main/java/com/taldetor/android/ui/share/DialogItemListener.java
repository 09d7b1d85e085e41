/*
 * Routes a choice from the list: item 0 opens the save dialog, and any other index, not only 1,
 * starts exportToFile.
 */
package com.taldetor.android.ui.share;

import android.content.DialogInterface;

/**
 * Save to SD card (0) or export to a file (1).
 */
class DialogItemListener implements DialogInterface.OnClickListener {
    final SaveExportActivity activity;

    DialogItemListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0)
            activity.showSaveDialog();
        else
            activity.exportToFile();
    }
}
