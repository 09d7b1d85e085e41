/*
 * Dismisses shop dialog 3 on click; the dialog id is the only difference from the sibling panel
 * listeners.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopPanelCategoryClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopPanelCategoryClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.dismissDialog(3);
    }
}
