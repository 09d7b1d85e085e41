package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class TapjoyOfferClickListener implements View.OnClickListener {
    final ShopDialog shop;

    TapjoyOfferClickListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens when a() returns null.
        if (com.tapjoy.e.a() != null) {
            com.tapjoy.e.a().b();
        }
    }
}
