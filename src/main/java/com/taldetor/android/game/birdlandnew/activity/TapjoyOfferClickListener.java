/*
 * Opens the Tapjoy offer wall on click through the shared TapjoyConnect instance.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class TapjoyOfferClickListener implements View.OnClickListener {
    final ShopDialog shop;

    TapjoyOfferClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens before the connection was requested.
        if (com.tapjoy.TapjoyConnect.getTapjoyConnectInstance() != null) {
            com.tapjoy.TapjoyConnect.getTapjoyConnectInstance().showOffers();
        }
    }
}
