/*
 * Refreshes the shared TopPanel on the UI thread; when TopPanel.instance is null, the task does
 * nothing.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdland.toppanel.TopPanel;

class TopPanelRefreshTask implements Runnable
{
    final TopPanelRefreshListener listener;

    TopPanelRefreshTask(final TopPanelRefreshListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TopPanel.instance != null) {
            TopPanel.instance.refresh();
        }
    }
}
