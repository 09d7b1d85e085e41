/*
 * Runnable that shows the network-error toast on the accounts screen.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Tells that the network is missing.
 */
class ConnectionErrorTask implements Runnable
{
    final FacebookShowAccountsActivity activity;

    ConnectionErrorTask(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Uses the application context, so the toast does not hold on to the activity.
        AppUtils.showToast(activity.getApplicationContext(), R.string.error_network);
    }
}
