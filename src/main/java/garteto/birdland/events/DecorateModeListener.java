package garteto.birdland.events;

import garteto.actors.ToggleButton2;
import garteto.actors.ToggleListener;
import garteto.birdland.screens.GameScreen;
import garteto.shop.ActionGate;

/**
 * Switches to mode 2 and makes birdEditButton the only toggled button.
 */
class DecorateModeListener implements ToggleListener
{
    final CageScreen stage;

    DecorateModeListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton2 toggleButton) {
        ActionGate.runIfEnabled(GameScreen.instance.clickSound);
        // The previous active button is untoggled before birdEditButton takes its place.
        CageScreen.mode = 2;
        this.stage.activeButton.toggled = false;
        this.stage.activeButton = this.stage.birdEditButton;
        this.stage.birdEditButton.toggled = true;
    }
}
