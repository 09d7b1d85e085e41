/*
 * Shows the generic error toast when ItemResponseCallback fails to set up a new item pack, unless
 * the shop's activity is already finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class ItemLoadErrorToast implements Runnable {
    final ItemResponseCallback callback;

    ItemLoadErrorToast(final ItemResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.clickListener.shop.isActivityFinishing()) {
            ToastUtil.makeText(this.callback.clickListener.shop.getActivity(), 0).show();
        }
    }
}
