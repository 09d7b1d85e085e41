/*
 * Confirms a shop item purchase from dialog 1, using the item currently selected in the fling
 * view.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import garteto.api.ApiClient;
import garteto.model.ShopItem;
import garteto.util.GameConfig;

class ShopItemClickListener implements View.OnClickListener {
    final ShopDialog shop;

    ShopItemClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        final ShopItem item = (ShopItem)shop.flinger.getSelectedItem().getItem();
        shop.dismissDialog(1);
        shop.showProgress();
        // The category "background", in any letter case, is requested through getBackgroundItem
        // and answered in BackgroundItemCallback. Every other category goes through getItem with a
        // fixed parameter string, and ItemResponseCallback handles the answer.
        if (item.getCategory().equalsIgnoreCase("background")) {
            ApiClient.getBackgroundItem(item.getItemId(), "itemtype", GameConfig.shareSource, new BackgroundItemCallback(this, item));
        }
        else {
            ApiClient.getItem(item.getItemId(), "dir:1,x:55,y:189", false, GameConfig.shareSource, new ItemResponseCallback(this));
        }
    }
}
