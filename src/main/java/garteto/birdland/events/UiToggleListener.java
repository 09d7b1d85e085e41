package garteto.birdland.events;

import garteto.widgets.Button;
import garteto.widgets.ClickListener;

/**
 * Forwards clicks to the stage as a named UI event.
 */
class UiToggleListener implements ClickListener
{
    final CageScreen stage;

    UiToggleListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onTrigger(final Button button) {
        this.stage.onUiEvent("ui_toggle");
    }
}
