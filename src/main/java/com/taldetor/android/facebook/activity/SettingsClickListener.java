/*
 * Click listener that closes the accounts screen.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

/**
 * The header button closes the accounts screen.
 */
class SettingsClickListener implements View.OnClickListener
{
    final FacebookShowAccountsActivity activity;

    SettingsClickListener(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
