/*
 * Runnable posted by SellBirdResponseListener after a successful sale; running it posts
 * RemoveSoldBirdTask with the same bird id to the game thread.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class SellBirdRefreshTask implements Runnable {

    final SellBirdResponseListener owner;

    private final String birdId;

    SellBirdRefreshTask(SellBirdResponseListener owner, String birdId) {
        this.owner = owner;
        this.birdId = birdId;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().postToGameThread(new RemoveSoldBirdTask(this, birdId));
    }
}
