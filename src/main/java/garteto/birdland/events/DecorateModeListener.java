package garteto.birdland.events;

import garteto.actors.ToggleButton;
import garteto.actors.ToggleListener;
import garteto.screens.GameScreen;
import garteto.shop.ActionGate;

/**
 * Switches to mode 2 and makes decorateButton the only toggled button.
 */
class DecorateModeListener implements ToggleListener
{
    final CageScreen stage;

    DecorateModeListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton toggleButton) {
        ActionGate.runIfEnabled(GameScreen.instance.clickSound);
        // The previous active button is untoggled before decorateButton takes its place.
        CageScreen.mode = 2;
        this.stage.activeButton.toggled = false;
        this.stage.activeButton = this.stage.decorateButton;
        this.stage.decorateButton.toggled = true;
    }
}
