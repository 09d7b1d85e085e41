/*
 * Dismisses dialog 2, the bird purchase dialog, without buying anything, unlike
 * BuyBirdClickListener.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopPanelPurchaseClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopPanelPurchaseClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.dismissDialog(2);
    }
}
