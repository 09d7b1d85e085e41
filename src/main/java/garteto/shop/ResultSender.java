package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.ApiClient;
import garteto.api.ResponseListener;

import org.json.JSONObject;

public class ResultSender {
    /**
     * The reply, or its failure, ends the wait the sender shows and frees the offer button again.
     */
    public void send(String userId) {
        ApiClient.send(1, "special_offer", new ResponseListener() {
            public void onSuccess(JSONObject json) {
                done();
            }

            public void onError(String body, Exception e) {
                done();
            }
        }, true, "offer_user_id", userId);
    }

    private void done() {
        BirdlandGame.initialized = true;
        BirdlandGame.getInstance().activity.hideProgress();
    }
}
