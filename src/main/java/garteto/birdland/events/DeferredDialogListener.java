/*
 * Click listener bound to one Advertisement; every click posts the same ShowDialogTask to the UI
 * thread, which opens a new AdvertisementDialog for that advertisement.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.model.Advertisement;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class DeferredDialogListener implements ClickListener
{
    final CageScreen stage;
    Runnable task;

    DeferredDialogListener(final CageScreen stage, final Advertisement advertisement) {
        super();
        this.stage = stage;
        // The task is built once here, so the advertisement cannot change after construction;
        // there is no busy guard against repeated clicks.
        this.task = new ShowDialogTask(this, advertisement);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        BirdlandGame.getInstance().runOnUiThread(this.task);
    }
}
