/*
 * Receives the reply to the sell request: on success it closes the sign-in dialog and posts
 * SellBirdRefreshTask, which leads to RemoveSoldBirdTask; on error it restores the bird.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;

class SellBirdResponseListener implements ResponseListener {

    final SellBirdClickListener owner;

    private final String birdId;

    SellBirdResponseListener(SellBirdClickListener owner, String birdId) {
        this.owner = owner;
        this.birdId = birdId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        owner.activity.dismissSignInDialog();
        // The bird is removed from game data only on this success path, never in onError.
        BirdlandGame.getInstance().postToGameThread(new SellBirdRefreshTask(this, birdId));
    }

    @Override
    public void onError(String response, Exception e) {
        // On error this logs, closes the sign-in dialog and puts the bird back to state 2.
        Logger.debug("sell bird error, response: " + response + " e: " + e);
        owner.activity.dismissSignInDialog();
        owner.bird.resetStateTimers();
        owner.bird.stateMachine.setState(2);
    }
}
