/*
 * Reloads the cage already held by the screen's birdCallback from a fresh response, then posts
 * birdCallback to the game thread; that cage must be set beforehand, as CageInfoCallback does.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.NoOpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CageRefreshCallback extends NoOpCallback {
    final GameScreen owner;

    CageRefreshCallback(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        this.owner.birdCallback.cage.load(jsonObject);
        BirdlandGame.getInstance().postToGameThread(this.owner.birdCallback);
    }
}
