/*
 * Click handler that closes its RewardDialog, shows a loading indicator and requests item "419",
 * handing the answer to ItemResponseListener2, which adds the item and may open a follow-up
 * dialog.
 */
package garteto.birdland.screens;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ApiClient;
import garteto.gifts.RewardDialog;
import garteto.util.GameConfig;

class ItemClickListener2 implements View.OnClickListener {
    final GameScreen owner;
    private final RewardDialog dialog;

    ItemClickListener2(final GameScreen owner, final RewardDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdlandGame.getInstance().activity.showLoading("");
        ApiClient.getItem("419", "dir:1,x:55,y:189", true, GameConfig.shareSource, new ItemResponseListener2(this));
    }
}
