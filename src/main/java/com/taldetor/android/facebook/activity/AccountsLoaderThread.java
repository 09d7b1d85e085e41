package com.taldetor.android.facebook.activity;

/**
 * Loads the accounts off the UI thread.
 */
class AccountsLoaderThread extends Thread
{
    final FacebookShowAccountsActivity activity;

    AccountsLoaderThread(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.loadAccounts();
    }
}
