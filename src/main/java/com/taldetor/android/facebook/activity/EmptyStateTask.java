package com.taldetor.android.facebook.activity;

import android.widget.TextView;

/**
 * Shows that there is no account.
 */
class EmptyStateTask implements Runnable
{
    final FacebookShowAccountsActivity activity;

    EmptyStateTask(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        new HideProgressTask(activity).run();
        activity.accountsLayout.removeAllViews();
        TextView empty = new TextView(activity);
        empty.setPadding(20, 20, 20, 20);
        empty.setText("No accounts");
        activity.accountsLayout.addView(empty);
    }
}
