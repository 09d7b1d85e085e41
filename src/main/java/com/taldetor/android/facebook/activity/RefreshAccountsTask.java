/*
 * Runnable that rebuilds the account list with one text row per cached account name, closes the
 * wait dialog, and falls back to the empty notice when there are no accounts.
 */
package com.taldetor.android.facebook.activity;

import android.widget.TextView;

/**
 * Shows one row per cached account.
 */
class RefreshAccountsTask implements Runnable
{
    final FacebookShowAccountsActivity activity;

    RefreshAccountsTask(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.accountsLayout.removeAllViews();
        for (int i = 0; i < activity.accounts.length(); i++)
        {
            TextView row = new TextView(activity);
            row.setPadding(20, 20, 20, 20);
            row.setTextSize(18);
            // An entry without "name" shows an empty row, because optString returns "".
            row.setText(activity.accounts.optJSONObject(i).optString("name"));
            activity.accountsLayout.addView(row);
        }
        new HideProgressTask(activity).run();
        // With zero accounts, EmptyStateTask clears the layout again and adds its notice.
        if (activity.accounts.length() == 0)
            new EmptyStateTask(activity).run();
    }
}
