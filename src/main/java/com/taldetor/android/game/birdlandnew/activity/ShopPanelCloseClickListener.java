/*
 * Dismisses dialog 7, the owned-background dialog, without applying the theme, unlike
 * ShopPanelCloseAndHideClickListener.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopPanelCloseClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopPanelCloseClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.dismissDialog(7);
    }
}
