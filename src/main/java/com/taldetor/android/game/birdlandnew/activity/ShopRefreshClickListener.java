/*
 * Asks the shop's fling view to refresh its items when clicked.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopRefreshClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopRefreshClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.flinger.refresh();
    }
}
