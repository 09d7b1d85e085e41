/*
 * Click listener that forwards each click to the stage as the UI event "ui_toggle".
 */
package garteto.birdland.events;

import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class UiToggleListener implements ClickListener
{
    final CageScreen stage;

    UiToggleListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        this.stage.onUiEvent("ui_toggle");
    }
}
