/*
 * Dismisses shop dialog 4 on click and does nothing else.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopPanelSortClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopPanelSortClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.dismissDialog(4);
    }
}
