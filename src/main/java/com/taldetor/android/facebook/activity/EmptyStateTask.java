/*
 * Runnable that replaces the account rows with a single "no accounts" notice and closes the wait
 * dialog.
 */
package com.taldetor.android.facebook.activity;

import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.R;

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
        // Runs the hide task inline, on the current thread, instead of posting it.
        new HideProgressTask(activity).run();
        // Clears any rows first, so the notice is the only child of the layout.
        activity.accountsLayout.removeAllViews();
        TextView empty = new TextView(activity);
        empty.setPadding(20, 20, 20, 20);
        empty.setText(R.string.str_no_facebook_accounts);
        activity.accountsLayout.addView(empty);
    }
}
