/*
 * Shows error dialog 3 through the game, with a message that ToastUtil.getErrorMessage derives
 * from the exception captured at construction.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ShowErrorTask implements Runnable
{
    final CageScreen stage;
    private final Exception error;

    ShowErrorTask(final CageScreen stage, final Exception error) {
        super();
        this.stage = stage;
        this.error = error;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(this.error));
    }
}
