package garteto.birdland.events;

import garteto.gifts.RouletteScreen;
import garteto.widgets.Button;
import garteto.widgets.ClickListener;

/**
 * Opens a new roulette screen each click, replacing any earlier stageHelper.
 */
class OpenRouletteListener implements ClickListener
{
    final CageScreen stage;

    OpenRouletteListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onTrigger(final Button button) {
        this.stage.stageHelper = new RouletteScreen();
        // Data is loaded before the screen is shown.
        this.stage.stageHelper.loadData();
        this.stage.showScreen(this.stage.stageHelper);
    }
}
