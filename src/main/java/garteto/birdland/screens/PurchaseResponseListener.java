/*
 * Handles the answer to the item request made by PurchaseClickListener, and reaches the GameScreen
 * through owner.owner.
 */
package garteto.birdland.screens;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;

import org.json.JSONObject;

class PurchaseResponseListener implements ResponseListener {
    final PurchaseClickListener owner;

    PurchaseResponseListener(final PurchaseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final String text, final Exception ex) {
        ex.printStackTrace();
        Logger.log("error in response get item e:" + ex + " response: " + text);
        BirdlandGame.getInstance().runOnUiThread(new PurchaseErrorRunnable(this));
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.owner.owner.addItemFromJson(jsonObject);
    }
}
