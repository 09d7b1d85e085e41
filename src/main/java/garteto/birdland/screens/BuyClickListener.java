/*
 * Click handler that closes its ActionDialog, shows a loading indicator and asks the server for
 * item "398", passing the answer to a BuyResponseListener that adds the item to the owning
 * GameScreen.
 */
package garteto.birdland.screens;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ApiClient;
import garteto.util.GameConfig;
import garteto.gifts.ActionDialog;

class BuyClickListener implements View.OnClickListener {
    final GameScreen owner;
    private final ActionDialog dialog;

    BuyClickListener(final GameScreen owner, final ActionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdlandGame.getInstance().activity.showLoading("");
        ApiClient.getItem("398", "dir:1,x:55,y:189", true, GameConfig.shareSource, new BuyResponseListener(this));
    }
}
