/*
 * Runnable that shows the no-network dialog on the wall-post screen.
 */
package com.taldetor.android.facebook.activity;

import garteto.fbsupport.ErrorDialogs;

/**
 * Tells that the network is missing.
 */
class WallPostNoNetworkRunnable implements Runnable {
    final FacebookWallPostActivity activity;

    WallPostNoNetworkRunnable(FacebookWallPostActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ErrorDialogs.showNoNetworkDialog(activity);
    }
}
