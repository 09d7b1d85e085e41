/*
 * Click handler that closes its PurchaseDialog, shows a loading indicator and requests item "461",
 * handing the answer to PurchaseResponseListener, which adds the item to the owning GameScreen.
 */
package garteto.birdland.screens;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ApiClient;
import garteto.util.GameConfig;
import garteto.gifts.PurchaseDialog;

class PurchaseClickListener implements View.OnClickListener {
    final GameScreen owner;
    private final PurchaseDialog dialog;

    PurchaseClickListener(final GameScreen owner, final PurchaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdlandGame.getInstance().activity.showLoading("");
        ApiClient.getItem("461", "dir:1,x:55,y:189", true, GameConfig.shareSource, new PurchaseResponseListener(this));
    }
}
