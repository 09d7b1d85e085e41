/*
 * Relays a button click to the UI thread, where AnalyticsFlushTask asks the GoalManager singleton
 * to show its loading state.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class AnalyticsFlushListener implements ClickListener
{
    final CageScreen stage;
    Runnable flushTask;

    AnalyticsFlushListener(final CageScreen stage) {
        super();
        this.stage = stage;
        // One task is built here and posted again on every click; there is no busy flag, so rapid
        // clicks queue repeated runs.
        this.flushTask = new AnalyticsFlushTask(this);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        BirdlandGame.getInstance().runOnUiThread(this.flushTask);
    }
}
