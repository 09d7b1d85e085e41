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
    public void onResponse(final JSONObject jsonObject) {
        this.owner.owner.addItemFromJson(jsonObject);
        if (GameSession.getInstance().state.config.showItemHint && !GameSession.getInstance().state.busy) {
            if (!GameSession.getInstance().state.locked) {
                BirdlandGame.getInstance().activity.runOnUiThread(new RefreshRunnable(this));
            }
        }
    }
}
