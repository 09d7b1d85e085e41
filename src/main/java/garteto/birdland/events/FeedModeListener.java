/*
 * Handles a toggle by playing the click sound through ActionGate, then moving the cage mode and
 * the active-button role to interactionButton.
 */
package garteto.birdland.events;

import garteto.actors.ToggleButton2;
import garteto.actors.ToggleListener;
import garteto.birdland.screens.GameScreen;
import garteto.shop.ActionGate;

/**
 * Switches to mode 1 and makes interactionButton the only toggled button.
 */
class FeedModeListener implements ToggleListener
{
    final CageScreen stage;

    FeedModeListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onToggle(final ToggleButton2 toggleButton) {
        ActionGate.runIfEnabled(GameScreen.instance.clickSound);
        CageScreen.mode = 1;
        // Order matters: the old activeButton must be untoggled before the field is reassigned, or
        // it would stay toggled with nothing referring to it.
        this.stage.activeButton.toggled = false;
        this.stage.activeButton = this.stage.interactionButton;
        this.stage.interactionButton.toggled = true;
    }
}
