package com.taldetor.android.ui.share;

/**
 * Tells that sharing was cancelled, like the cancelled dialog.
 */
class CancelledGalleryRunnable extends CancelledDialogRunnable {
    CancelledGalleryRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
