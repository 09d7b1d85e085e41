/*
 * Toggle handler that ignores the toggled button's state and posts a new ShowErrorDialogTask to
 * the activity's UI thread, which shows an ErrorDialog.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actors.ToggleButton2;
import garteto.actors.ToggleListener;

class ShowErrorDialogListener implements ToggleListener
{
    final CageScreen stage;

    ShowErrorDialogListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton2 toggleButton) {
        BirdlandGame.getInstance().activity.runOnUiThread(new ShowErrorDialogTask(this));
    }
}
