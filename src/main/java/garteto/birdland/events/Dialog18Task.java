/*
 * UI-thread task posted by Dialog18Listener that asks the game activity to show dialog 18.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class Dialog18Task implements Runnable
{
    final Dialog18Listener listener;

    Dialog18Task(final Dialog18Listener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(18);
    }
}
