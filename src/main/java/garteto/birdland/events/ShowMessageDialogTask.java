/*
 * UI-thread task that builds and shows a new MessageDialog on the game activity for each run,
 * using a fixed resource id.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.MessageDialog;

class ShowMessageDialogTask implements Runnable
{
    final ShowMessageDialogListener listener;

    ShowMessageDialogTask(final ShowMessageDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        new MessageDialog(BirdlandGame.getInstance().activity, 2131165190).show();
    }
}
