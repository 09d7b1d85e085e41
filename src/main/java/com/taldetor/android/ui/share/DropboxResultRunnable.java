package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class DropboxResultRunnable extends PicsinResultRunnable {
    DropboxResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
