/*
 * Runnable that hands a bitmap to MainActivity.setDialogImage when run, so the image is applied on
 * whichever thread runs it.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.graphics.Bitmap;

class SetActivityBitmapTask implements Runnable {

    final MainActivity activity;

    private final Bitmap bitmap;

    SetActivityBitmapTask(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.setDialogImage(bitmap);
    }
}
