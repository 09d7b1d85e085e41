/*
 * Toggle handler for itemEditButton: when the util GameConfig.scaleFactor is 2 it refuses the
 * switch and shows a toast; otherwise it enters mode 3.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actors.ToggleButton2;
import garteto.actors.ToggleListener;
import garteto.birdland.screens.GameScreen;
import garteto.shop.ActionGate;
import garteto.util.GameConfig;

class ItemEditModeListener implements ToggleListener
{
    final CageScreen stage;

    ItemEditModeListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton2 toggleButton) {
        if (GameConfig.scaleFactor == 2) {
            // The toggle is undone while the mode and activeButton stay unchanged; ShowToastTask
            // runs on the activity's UI thread.
            toggleButton.toggled = false;
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowToastTask(this));
        }
        else {
            ActionGate.runIfEnabled(GameScreen.instance.clickSound);
            CageScreen.mode = 3;
            // Same handover as in the other mode listeners: untoggle the old active button, then
            // make itemEditButton active and toggled.
            this.stage.activeButton.toggled = false;
            this.stage.activeButton = this.stage.itemEditButton;
            this.stage.itemEditButton.toggled = true;
        }
    }
}
