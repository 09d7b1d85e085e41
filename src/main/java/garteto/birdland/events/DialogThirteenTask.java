/*
 * Shows dialog 13 through the activity, then clears the listener's busy flag so the next click can
 * open it again.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class DialogThirteenTask implements Runnable
{
    final DialogThirteenListener listener;

    DialogThirteenTask(final DialogThirteenListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(13);
        this.listener.busy = false;
    }
}
