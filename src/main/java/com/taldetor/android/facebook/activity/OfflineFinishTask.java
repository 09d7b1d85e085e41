package com.taldetor.android.facebook.activity;

/**
 * Closes the screen after the offline notice.
 */
class OfflineFinishTask implements Runnable
{
    final FacebookMainActivity activity;

    OfflineFinishTask(FacebookMainActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.finish();
    }
}
