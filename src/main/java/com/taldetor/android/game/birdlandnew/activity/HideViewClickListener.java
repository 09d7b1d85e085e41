/*
 * Closes dialog 8 on the ShopDialog host, ignoring any exception, without touching the setting
 * that HideDialogClickListener clears.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final ShopDialog host;

    HideViewClickListener(ShopDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            host.dismissDialog(8);
        } catch (Exception e) {
        }
    }
}
