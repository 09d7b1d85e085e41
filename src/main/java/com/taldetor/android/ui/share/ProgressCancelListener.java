/*
 * Cancelling the wait dialog only writes a debug log entry tagged with the activity's log prefix;
 * this listener neither finishes the activity nor stops background work.
 */
package com.taldetor.android.ui.share;

import android.content.DialogInterface;
import android.util.Log;

/**
 * A cancelled wait dialog leaves the share screen open.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final SaveExportActivity activity;

    ProgressCancelListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        Log.d(SaveExportActivity.logPrefix, "progress cancelled");
    }
}
