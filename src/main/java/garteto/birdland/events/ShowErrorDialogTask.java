/*
 * Creates and shows a fresh ErrorDialog on the activity for each run, passing it a fixed resource
 * id; nothing is cached between runs.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.ErrorDialog;

class ShowErrorDialogTask implements Runnable
{
    final ShowErrorDialogListener listener;

    ShowErrorDialogTask(final ShowErrorDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        new ErrorDialog(BirdlandGame.getInstance().activity, 2131165190).show();
    }
}
