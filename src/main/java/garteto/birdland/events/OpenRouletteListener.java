/*
 * Each click replaces stage.stageHelper with a fresh RouletteScreen, loads its data, and only then
 * passes it to showScreen.
 */
package garteto.birdland.events;

import garteto.gifts.RouletteScreen;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class OpenRouletteListener implements ClickListener
{
    final CageScreen stage;

    OpenRouletteListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        this.stage.stageHelper = new RouletteScreen();
        this.stage.stageHelper.loadData();
        this.stage.showScreen(this.stage.stageHelper);
    }
}
