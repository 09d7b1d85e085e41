package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Tells that the network is missing before the screen closes.
 */
class OfflineNoticeTask implements Runnable
{
    final FacebookMainActivity activity;

    OfflineNoticeTask(FacebookMainActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        AppUtils.showToast(activity, R.string.error_network);
    }
}
