/*
 * Shows dialog 26 through the activity, then clears the listener's busy flag so the next click can
 * open it again.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class DialogTwentySixTask implements Runnable
{
    final DialogTwentySixListener listener;

    DialogTwentySixTask(final DialogTwentySixListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(26);
        this.listener.busy = false;
    }
}
