/*
 * Click listener that, unless the cage is in mode 5, posts OpenMarketTask to the UI thread to open
 * the configured update link.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class OpenMarketListener implements ClickListener
{
    final CageScreen stage;
    Runnable openMarketTask;

    OpenMarketListener(final CageScreen stage) {
        super();
        this.stage = stage;
        // Built once and reused for every click; there is no busy flag, so each allowed click
        // starts the view intent again.
        this.openMarketTask = new OpenMarketTask(this);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        if (CageScreen.mode != 5) {
            BirdlandGame.getInstance().runOnUiThread(this.openMarketTask);
        }
    }
}
