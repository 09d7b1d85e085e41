/*
 * Name callback installed by ShopDialogTask; once the player's name is set, it records that,
 * detaches and drops the name dialog, and opens the gift info dialog.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.GiftInfoDialog;
import garteto.gifts.NameCallback;
import garteto.shop.PreferenceStore;

class ShopDialogCallback implements NameCallback
{
    final ShopDialogTask task;

    ShopDialogCallback(final ShopDialogTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onNameChanged(final String s) {
        PreferenceStore.getInstance().setHasName(true);
        // With shopDialog cleared, a later ShopDialogTask run would build a new name dialog, but
        // hasName is now true, so that run goes to the gift dialog instead.
        this.task.listener.shopDialog.setNameListener(null);
        this.task.listener.shopDialog = null;
        if (this.task.listener.preparedDialog == null) {
            // Same lazy creation as in ShopDialogTask, so both paths share the one GiftInfoDialog
            // held by the listener.
            this.task.listener.preparedDialog = new GiftInfoDialog(BirdlandGame.getInstance().activity, 2131165190);
        }
        this.task.listener.preparedDialog.prepare();
        this.task.listener.preparedDialog.show();
    }

    /**
     * Errors from the name dialog are ignored, and this callback stays attached to it.
     */
    @Override
    public void onError(final String s) {
    }
}
