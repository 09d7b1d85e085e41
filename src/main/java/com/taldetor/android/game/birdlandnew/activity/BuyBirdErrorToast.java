/*
 * Shows the generic error toast after a failed bird purchase request, unless the shop's activity
 * is already finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class BuyBirdErrorToast implements Runnable {
    final BuyBirdResponseCallback callback;

    BuyBirdErrorToast(final BuyBirdResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.buyClickListener.shop.isActivityFinishing()) {
            ToastUtil.makeText(this.callback.buyClickListener.shop.getActivity(), 0).show();
        }
    }
}
