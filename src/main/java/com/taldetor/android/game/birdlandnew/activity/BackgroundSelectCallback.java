/*
 * Handles the server's answer to selecting a background. Success posts ApplyBackgroundTask to the
 * game thread, hides progress and closes the shop.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONObject;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.model.ShopItem;

class BackgroundSelectCallback implements ResponseListener {
    final ShopDialog shop;
    private final ShopItem item;
    
    BackgroundSelectCallback(final ShopDialog shopDialog, final ShopItem item) {
        this.shop = shopDialog;
        this.item = item;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        try {
            // Any nonzero from_embed counts as embedded here, whereas BackgroundItemCallback
            // requires exactly 1.
            final boolean fromEmbed = response.optInt("from_embed", 0) != 0;
            BirdlandGame.getInstance().postToGameThread(new ApplyBackgroundTask(this, this.item, fromEmbed));
            this.shop.hideProgress();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the shop closes on every success response, even when
        // posting the task threw.
        this.shop.dismissShop();
    }
    
    /**
     * A failed request hides progress and leaves the shop open.
     */
    @Override
    public void onError(final String responseString, final Exception e) {
        this.shop.hideProgress();
    }
}
