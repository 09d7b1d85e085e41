package com.taldetor.android.ui.share;

/**
 * Tells that sharing was cancelled, like the cancelled dialog.
 */
class CancelledDropboxRunnable extends CancelledDialogRunnable {
    CancelledDropboxRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
