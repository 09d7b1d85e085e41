package com.taldetor.android.ui.share;

/**
 * Tells that sharing was cancelled, like the cancelled dialog.
 */
class CancelledEmailRunnable extends CancelledDialogRunnable {
    CancelledEmailRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
