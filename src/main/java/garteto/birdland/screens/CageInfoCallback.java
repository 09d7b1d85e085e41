/*
 * Fills a FriendProfile with cage data from a cage-info response and chooses one of its cages for
 * the screen's birdCallback. It then posts birdCallback to the game thread, which happens only
 * after the cage is set.
 */
package garteto.birdland.screens;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.NoOpCallback;
import garteto.model.CageData;
import garteto.model.FriendProfile;

import org.json.JSONException;
import org.json.JSONObject;

class CageInfoCallback extends NoOpCallback {
    final GameScreen owner;
    private final FriendProfile cage;
    private final String cageId;

    CageInfoCallback(final GameScreen owner, final FriendProfile cage, final String cageId) {
        this.owner = owner;
        this.cage = cage;
        this.cageId = cageId;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        Logger.log("API.getCageInfo");
        this.cage.loadCages(jsonObject);
        // With no cageId the first loaded cage is used, so the response must hold at least one
        // cage or get(0) throws.
        if (this.cageId == null) {
            this.owner.birdCallback.cage = this.cage.findCage(((CageData) this.cage.cages.get(0)).userCageId);
        }
        else {
            this.owner.birdCallback.cage = this.cage.findCage(this.cageId);
        }
        BirdlandGame.getInstance().postToGameThread(this.owner.birdCallback);
    }
}
