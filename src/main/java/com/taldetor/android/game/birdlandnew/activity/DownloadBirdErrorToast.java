/*
 * Shows the generic error toast when DownloadBirdTask cannot read the response's resources. Unlike
 * the purchase toasts, it does not check whether the activity is finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class DownloadBirdErrorToast implements Runnable {
    final DownloadBirdTask callback;

    DownloadBirdErrorToast(final DownloadBirdTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.makeText(this.callback.callback.buyClickListener.shop.getActivity(), 0).show();
    }
}
