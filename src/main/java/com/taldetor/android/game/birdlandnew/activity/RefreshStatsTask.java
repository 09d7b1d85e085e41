/*
 * Refreshes the shop header from the session. The shop's profile reference is replaced with the
 * session profile, and its money and feather values are written into two text views. Any
 * exception, such as one from a missing view, is silently ignored.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.widget.TextView;

import garteto.shop.GameSession;

class RefreshStatsTask implements Runnable {
    final ShopDialog shop;
    
    RefreshStatsTask(final ShopDialog shop) {
        this.shop = shop;
    }
    
    @Override
    public void run() {
        try {
            this.shop.userData = GameSession.getInstance().profile;
            ((TextView)this.shop.findViewById(2131493307)).setText(new StringBuilder().append(this.shop.userData.money).toString());
            ((TextView)this.shop.findViewById(2131493309)).setText(new StringBuilder().append(this.shop.userData.feather).toString());
        }
        catch (Exception ex) {}
    }
}
