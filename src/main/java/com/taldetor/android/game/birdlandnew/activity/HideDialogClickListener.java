/*
 * Closes dialog 8 on the ShopDialog host and turns off the too-many-bird-types dialog setting,
 * swallowing any exception from either call.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import garteto.shop.PreferenceStore;

class HideDialogClickListener implements View.OnClickListener {

    final ShopDialog host;

    HideDialogClickListener(ShopDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            host.dismissDialog(8);
            // Reached only if the dismiss did not throw, so a failed dismiss leaves the setting
            // unchanged.
            PreferenceStore.getInstance().setShowTooManyBirdTypesDialog(false);
        } catch (Exception e) {
        }
    }
}
