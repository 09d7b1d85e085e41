package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class FlickrResultRunnable extends PicsinResultRunnable {
    FlickrResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
