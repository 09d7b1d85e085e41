/*
 * Shows the generic error toast when ItemResponseCallback cannot parse the purchased item from the
 * response, unless the activity is finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class ItemParseErrorToast implements Runnable {
    final ItemResponseCallback callback;

    ItemParseErrorToast(final ItemResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.clickListener.shop.isActivityFinishing()) {
            ToastUtil.makeText(this.callback.clickListener.shop.getActivity(), 0).show();
        }
    }
}
