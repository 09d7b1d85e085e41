/*
 * Clears every item from the shop's fling view when clicked.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopOpenStoreClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopOpenStoreClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.flinger.clear();
    }
}
