/*
 * Confirms a bird purchase from dialog 2, which FlingItemSelectListener opens only once the level,
 * feather, money and cage-size checks all pass.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;
import android.widget.EditText;

import garteto.model.ParrotTemplate;
import garteto.gifts.InputDialog;
import garteto.api.ApiClient;
import garteto.util.GameConfig;

class BuyBirdClickListener implements View.OnClickListener {
    final ShopDialog shop;
    private final InputDialog dialog;
    private final ParrotTemplate item;

    BuyBirdClickListener(final ShopDialog shop, final InputDialog dialog, final ParrotTemplate item) {
        this.shop = shop;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // The count is read before the dialog is dismissed, because both the value and the text
        // field belong to that dialog.
        final int numItems = this.dialog.getValue();
        this.shop.dismissDialog(2);
        this.shop.showProgress();
        // The answer arrives in BuyBirdResponseCallback, which also hides the progress shown
        // above.
        ApiClient.buyParrot(this.shop.userData.uid, this.item.getParrotId(), ((EditText)this.dialog.findViewById(2131492886)).getText().toString(), numItems, 2, GameConfig.shareSource, GameConfig.sessionId, new BuyBirdResponseCallback(this));
    }
}
