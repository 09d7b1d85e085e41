/*
 * Shows the toast with code 3 when copying a bought bird's files fails in DownloadBirdTask,
 * without checking whether the activity is finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class DownloadBirdFailedToast implements Runnable {
    final DownloadBirdTask callback;
    DownloadBirdFailedToast(final DownloadBirdTask callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(this.callback.callback.buyClickListener.shop.getActivity(), 3).show();
    }
}
