/*
 * Runnable that closes the accounts screen's wait dialog, if there is one and it is showing.
 */
package com.taldetor.android.facebook.activity;

/**
 * Closes the wait dialog.
 */
class HideProgressTask implements Runnable
{
    final FacebookShowAccountsActivity activity;

    HideProgressTask(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // The null check covers a screen whose dialog was never created.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
