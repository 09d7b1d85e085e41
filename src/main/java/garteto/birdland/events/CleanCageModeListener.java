/*
 * Switches the cage to mode 4 and makes cleanCageButton the only toggled button, without playing a
 * click sound.
 */
package garteto.birdland.events;

import garteto.actors.ToggleButton2;
import garteto.actors.ToggleListener;

class CleanCageModeListener implements ToggleListener
{
    final CageScreen stage;

    CleanCageModeListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton2 toggleButton) {
        CageScreen.mode = 4;
        // The old button is untoggled before activeButton is replaced; if cleanCageButton was
        // already active, it is untoggled and then toggled again, so it ends toggled.
        this.stage.activeButton.toggled = false;
        this.stage.activeButton = this.stage.cleanCageButton;
        this.stage.cleanCageButton.toggled = true;
    }
}
