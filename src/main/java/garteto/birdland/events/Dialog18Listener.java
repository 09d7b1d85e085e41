/*
 * Click listener that, outside mode 5, plays the click sound and posts Dialog18Task to the UI
 * thread to show dialog 18.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.birdland.screens.GameScreen;
import garteto.shop.ActionGate;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class Dialog18Listener implements ClickListener
{
    final CageScreen stage;
    Runnable dialogTask;

    Dialog18Listener(final CageScreen stage) {
        super();
        this.stage = stage;
        this.dialogTask = new Dialog18Task(this);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        // In mode 5 the click is dropped silently: no sound plays and no dialog opens.
        if (CageScreen.mode != 5) {
            ActionGate.runIfEnabled(GameScreen.instance.clickSound);
            // The task is created once in the constructor and reused; unlike the listeners with a
            // busy flag, each repeated click posts it again.
            BirdlandGame.getInstance().runOnUiThread(this.dialogTask);
        }
    }
}
