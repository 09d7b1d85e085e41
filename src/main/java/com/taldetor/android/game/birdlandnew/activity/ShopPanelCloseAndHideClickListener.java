/*
 * Dismisses dialog 7, which is shown for an owned background that is not active, then shows
 * progress and downloads that theme as not embedded.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopPanelCloseAndHideClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopPanelCloseAndHideClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        this.shop.dismissDialog(7);
        this.shop.showProgress();
        this.shop.downloadTheme(false);
    }
}
