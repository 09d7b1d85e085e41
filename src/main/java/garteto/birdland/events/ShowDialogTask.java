/*
 * UI-thread task from DeferredDialogListener that, on each run, builds and shows a new
 * AdvertisementDialog for its fixed Advertisement and keeps no reference to the dialog.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.model.Advertisement;
import garteto.gifts.AdvertisementDialog;

class ShowDialogTask implements Runnable
{
    final DeferredDialogListener listener;
    private final Advertisement data;

    ShowDialogTask(final DeferredDialogListener listener, final Advertisement data) {
        super();
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        new AdvertisementDialog(BirdlandGame.getInstance().activity, this.data).show();
    }
}
