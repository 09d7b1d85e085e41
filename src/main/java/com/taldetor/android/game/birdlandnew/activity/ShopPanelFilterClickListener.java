/*
 * Dismisses shop dialog 5 on click and does nothing else.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopPanelFilterClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopPanelFilterClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.dismissDialog(5);
    }
}
