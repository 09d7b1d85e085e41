/*
 * Runnable that sets a bitmap as the icon of the activity's birdDialog when run, leaving the
 * change to whichever thread runs it.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.graphics.Bitmap;

class SetPhotoBitmapTask implements Runnable {

    final MainActivity activity;

    private final Bitmap bitmap;

    SetPhotoBitmapTask(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.birdDialog.setIcon(bitmap);
    }
}
