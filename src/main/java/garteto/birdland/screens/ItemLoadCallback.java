/*
 * Loads a response into the session profile's cage with the stored id, then posts the screen's
 * cageCallback to the game thread with that cage set.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.NoOpCallback;
import garteto.shop.GameSession;

import org.json.JSONException;
import org.json.JSONObject;

class ItemLoadCallback extends NoOpCallback {
    final GameScreen owner;
    private final String itemId;

    ItemLoadCallback(final GameScreen owner, final String itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        // The id must match a cage in the profile, or the load on the next line fails on null.
        this.owner.cageCallback.cage = GameSession.getInstance().profile.findCage(this.itemId);
        this.owner.cageCallback.cage.load(jsonObject);
        BirdlandGame.getInstance().postToGameThread(this.owner.cageCallback);
    }
}
