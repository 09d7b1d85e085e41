/*
 * Runnable posted to the UI thread by AnalyticsFlushListener; running it asks the GoalManager
 * singleton to show loading.
 */
package garteto.birdland.events;

import garteto.shop.GoalManager;

class AnalyticsFlushTask implements Runnable
{
    final AnalyticsFlushListener listener;

    AnalyticsFlushTask(final AnalyticsFlushListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        GoalManager.getInstance().showLoading();
    }
}
