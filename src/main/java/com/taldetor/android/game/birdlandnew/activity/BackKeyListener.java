/*
 * Watches keys on the shop dialog and hides the progress indicator when the Android back key (code
 * 4) arrives.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShopDialog shop;

    BackKeyListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == 4) {
            this.shop.hideProgress();
        }
        // Returning false leaves the key unconsumed, so the dialog still handles it after progress
        // is hidden.
        return false;
    }
}
