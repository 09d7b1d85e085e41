/*
 * Runnable that sets a bitmap as the icon of the activity's shopItem field; the field is read when
 * the task runs, not at construction.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.graphics.Bitmap;

class SetShopItemBitmapTask implements Runnable {

    final MainActivity activity;

    private final Bitmap bitmap;

    SetShopItemBitmapTask(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.shopItem.setIcon(bitmap);
    }
}
