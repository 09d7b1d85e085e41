/*
 * UI-thread task that asks the activity to show stage 5 with the Bundle supplied at construction.
 */
package garteto.birdland.events;

import android.os.Bundle;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

class ShowStageTabTask implements Runnable
{
    final CageScreen stage;
    private final Bundle args;

    ShowStageTabTask(final CageScreen stage, final Bundle args) {
        super();
        this.stage = stage;
        this.args = args;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showStage(5, this.args);
    }
}
