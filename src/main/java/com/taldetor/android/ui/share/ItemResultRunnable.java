package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class ItemResultRunnable extends PicsinResultRunnable {
    ItemResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
