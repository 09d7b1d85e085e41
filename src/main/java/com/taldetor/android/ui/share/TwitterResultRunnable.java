package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class TwitterResultRunnable extends PicsinResultRunnable {
    TwitterResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
