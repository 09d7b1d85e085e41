/*
 * Shows the generic error toast after a failed background purchase, but skips it when the shop's
 * activity is already finishing, so no toast is attached to a closing activity.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class BackgroundItemErrorToast implements Runnable {
    final BackgroundItemCallback callback;

    BackgroundItemErrorToast(final BackgroundItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.clickListener.shop.isActivityFinishing()) {
            ToastUtil.makeText(this.callback.clickListener.shop.getActivity(), 0).show();
        }
    }
}
