/*
 * Click listener that posts a new TopPanelRefreshTask to the activity's UI thread on every click,
 * with no mode check or busy flag.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class TopPanelRefreshListener implements ClickListener
{
    final CageScreen stage;

    TopPanelRefreshListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        BirdlandGame.getInstance().activity.runOnUiThread(new TopPanelRefreshTask(this));
    }
}
