package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the analytics library's install referrer receiver: the referrer goes to the
 * tracker's record.
 */
public class AnalyticsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleAnalyticsTracker.getInstance().trackEvent("install", "referrer", intent.getStringExtra("referrer"), 0);
    }
}
