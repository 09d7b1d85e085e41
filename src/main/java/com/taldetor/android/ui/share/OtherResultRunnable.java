package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class OtherResultRunnable extends PicsinResultRunnable {
    OtherResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
