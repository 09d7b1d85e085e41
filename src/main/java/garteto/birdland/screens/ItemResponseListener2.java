/*
 * Handles the answer to ItemClickListener2's request: an error is logged and shown as a toast,
 * while a success adds the item to the GameScreen and may open its third dialog.
 */
package garteto.birdland.screens;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.shop.GameSession;

import org.json.JSONObject;

class ItemResponseListener2 implements ResponseListener {
    final ItemClickListener2 owner;

    ItemResponseListener2(final ItemClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final String text, final Exception ex) {
        ex.printStackTrace();
        Logger.log("error in response get item e:" + ex + " response: " + text);
        BirdlandGame.getInstance().runOnUiThread(new ErrorToastRunnable(this));
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.owner.owner.addItemFromJson(jsonObject);
        // The dialog opens only when the profile config asks for the item hint, the session is not
        // busy and GameSession is not locked; RefreshRunnable opens it on the UI thread.
        if (GameSession.getInstance().profile.config.showItemHint && !GameSession.getInstance().busy) {
            if (!GameSession.locked) {
                BirdlandGame.getInstance().activity.runOnUiThread(new RefreshRunnable(this));
            }
        }
    }
}
