/*
 * Click listener that opens dialog 13 on the UI thread and uses busy to ignore clicks until
 * DialogThirteenTask has run.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class DialogThirteenListener implements ClickListener
{
    final CageScreen stage;
    boolean busy;
    Runnable dialogTask;

    DialogThirteenListener(final CageScreen stage) {
        super();
        this.stage = stage;
        this.busy = false;
        this.dialogTask = new DialogThirteenTask(this);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        if (!this.busy) {
            // busy is set before posting and cleared only at the end of DialogThirteenTask.run, so
            // clicks in between are dropped rather than queued.
            this.busy = true;
            BirdlandGame.getInstance().runOnUiThread(this.dialogTask);
        }
    }
}
