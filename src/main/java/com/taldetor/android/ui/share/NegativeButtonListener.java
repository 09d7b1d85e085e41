/*
 * On click it dismisses the AlertDialog stored at construction, not the DialogInterface passed in;
 * which button fired makes no difference.
 */
package com.taldetor.android.ui.share;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes the save dialog.
 */
class NegativeButtonListener implements DialogInterface.OnClickListener {
    final SaveExportActivity activity;
    final AlertDialog dialog;

    NegativeButtonListener(SaveExportActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
