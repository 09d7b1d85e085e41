/*
 * Click listener that holds the shop dialog flow's state: a busy flag against repeat clicks and
 * the two lazily built dialogs shared by ShopDialogTask and ShopDialogCallback.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.GiftInfoDialog;
import garteto.gifts.NameInputDialog;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class ShopDialogListener implements ClickListener
{
    final CageScreen stage;
    boolean busy;
    /**
     * Created on first need and reused for every later show.
     */
    GiftInfoDialog preparedDialog;
    /**
     * The name entry dialog; set back to null once a name has been entered.
     */
    NameInputDialog shopDialog;
    Runnable dialogTask;

    ShopDialogListener(final CageScreen stage) {
        super();
        this.stage = stage;
        this.busy = false;
        this.preparedDialog = null;
        this.shopDialog = null;
        this.dialogTask = new ShopDialogTask(this);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        if (!this.busy) {
            // busy is cleared at the end of ShopDialogTask.run, so clicks made before then are
            // dropped.
            this.busy = true;
            BirdlandGame.getInstance().runOnUiThread(this.dialogTask);
        }
    }
}
