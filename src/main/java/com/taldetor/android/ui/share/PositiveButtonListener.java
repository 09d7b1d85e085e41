/*
 * Copies the dialog's format choice onto the activity, then saves to the chosen folder under the
 * typed name and closes the dialog.
 */
package com.taldetor.android.ui.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

/**
 * Saves with the name, folder and format chosen in the save dialog.
 */
class PositiveButtonListener implements DialogInterface.OnClickListener {
    final SaveExportActivity activity;
    final AlertDialog dialog;

    PositiveButtonListener(SaveExportActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        // Position 1 means JPEG, matching ShareFormatAdapter's order; every other position falls
        // back to PNG.
        boolean jpeg = activity.formatSpinner.getSelectedItemPosition() == 1;
        activity.imageFormat = jpeg ? "JPEG" : "PNG";
        activity.compressFormat = jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        int folder = activity.folderSpinner.getSelectedItemPosition();
        // A negative position, as when nothing is selected, is clamped to 0, the first folder
        // path.
        activity.saveToSdCard((String) activity.folderPaths.get(folder < 0 ? 0 : folder), activity.fileNameField.getText().toString());
        dialog.dismiss();
    }
}
