package com.taldetor.android.ui.share;

/**
 * Tells that sharing was cancelled, like the cancelled dialog.
 */
class CancelledItemRunnable extends CancelledDialogRunnable {
    CancelledItemRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
