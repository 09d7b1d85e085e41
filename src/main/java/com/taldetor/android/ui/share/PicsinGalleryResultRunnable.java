package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class PicsinGalleryResultRunnable extends PicsinResultRunnable {
    PicsinGalleryResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
