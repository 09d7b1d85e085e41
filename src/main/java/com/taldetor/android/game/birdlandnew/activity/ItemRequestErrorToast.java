/*
 * Shows the generic error toast when the item request itself fails in
 * ItemResponseCallback.onError, unless the shop's activity is finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class ItemRequestErrorToast implements Runnable {
    final ItemResponseCallback callback;

    ItemRequestErrorToast(final ItemResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.clickListener.shop.isActivityFinishing()) {
            ToastUtil.makeText(this.callback.clickListener.shop.getActivity(), 0).show();
        }
    }
}
