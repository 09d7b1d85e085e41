package com.taldetor.android.ui.share;

/**
 * Tells that sharing was cancelled, like the cancelled dialog.
 */
class CancelledTwitterRunnable extends CancelledDialogRunnable {
    CancelledTwitterRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
