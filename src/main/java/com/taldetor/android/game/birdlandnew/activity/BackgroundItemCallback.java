/*
 * Receives the server's answer to a background purchase started by ShopItemClickListener; success
 * marks the item owned and starts the theme download.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONObject;

import com.taldetor.android.Logger;
import garteto.api.ResponseListener;
import garteto.model.ShopItem;
import garteto.shop.GoalManager;

class BackgroundItemCallback implements ResponseListener {
    final ShopItemClickListener clickListener;
    private final ShopItem item;
    
    BackgroundItemCallback(final ShopItemClickListener clickListener, final ShopItem item) {
        this.clickListener = clickListener;
        this.item = item;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.item.setHasItem(true);
        // Only a from_embed of exactly 1 selects the embedded theme. A missing key defaults to 0,
        // and any other value, such as 2, is treated as not embedded.
        final boolean fromEmbed = response.optInt("from_embed", 0) == 1;
        this.clickListener.shop.downloadTheme(fromEmbed);
        // Goal 24 is credited with the item's sale price.
        GoalManager.getInstance().handleGoal(24, this.item.getSalePrice());
    }
    
    @Override
    public void onError(final String responseString, final Exception e) {
        e.printStackTrace();
        Logger.log("error in response get item e:" + e + " response: " + responseString);
        // On failure, progress is hidden at once and the error toast is queued through
        // runOnBackground.
        this.clickListener.shop.hideProgress();
        this.clickListener.shop.runOnBackground(new BackgroundItemErrorToast(this));
    }
}
