/*
 * Toggle handler that posts a new ShowMessageDialogTask to the activity's UI thread on each
 * toggle, without checking the button's state or the cage mode.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actors.ToggleButton2;
import garteto.actors.ToggleListener;

class ShowMessageDialogListener implements ToggleListener
{
    final CageScreen stage;

    ShowMessageDialogListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton2 toggleButton) {
        BirdlandGame.getInstance().activity.runOnUiThread(new ShowMessageDialogTask(this));
    }
}
