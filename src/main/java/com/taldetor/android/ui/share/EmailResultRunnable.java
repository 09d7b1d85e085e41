package com.taldetor.android.ui.share;

/**
 * Tells that the picture was shared, like the gallery post.
 */
class EmailResultRunnable extends PicsinResultRunnable {
    EmailResultRunnable(SaveExportActivity activity) {
        super(activity);
    }
}
