/*
 * UI-thread task that branches on whether a player name is stored: with a name it shows the gift
 * info dialog; without one it asks for a name first and lets ShopDialogCallback continue.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.GiftInfoDialog;
import garteto.gifts.NameInputDialog;
import garteto.shop.PreferenceStore;

class ShopDialogTask implements Runnable
{
    final ShopDialogListener listener;

    ShopDialogTask(final ShopDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PreferenceStore.getInstance().hasName()) {
            if (this.listener.preparedDialog == null) {
                this.listener.preparedDialog = new GiftInfoDialog(BirdlandGame.getInstance().activity, 2131165190);
            }
            // prepare is called before every show, including when the dialog is being reused.
            this.listener.preparedDialog.prepare();
            this.listener.preparedDialog.show();
        }
        else {
            if (this.listener.shopDialog == null) {
                this.listener.shopDialog = new NameInputDialog(BirdlandGame.getInstance().activity, 2131165191);
            }
            // A new callback is set on each run, replacing any earlier one on a reused name
            // dialog.
            this.listener.shopDialog.setNameListener(new ShopDialogCallback(this));
            this.listener.shopDialog.show();
        }
        // busy is cleared in both branches right after show is called.
        this.listener.busy = false;
    }
}
