package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class FoursquareResultRunnable extends PicsinResultRunnable {
    FoursquareResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
