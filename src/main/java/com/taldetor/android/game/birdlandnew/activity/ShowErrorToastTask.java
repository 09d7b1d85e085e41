/*
 * Runnable queued by ThemeDownloadListener on failure; it shows toast 3 on the host's activity
 * only while that activity is not finishing.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class ShowErrorToastTask implements Runnable {

    final ThemeDownloadListener owner;

    ShowErrorToastTask(ThemeDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.host.isActivityFinishing()) {
            ToastUtil.makeText(owner.host.getActivity(), 3).show();
        }
    }
}
