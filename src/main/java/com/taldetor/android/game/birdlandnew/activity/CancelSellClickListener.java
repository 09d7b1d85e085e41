/*
 * Click handler for the cancel button of dialog 2: closes the dialog, resets the bird's state
 * timers and puts its state machine back into state 2.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import garteto.actors.PlayerBird;

class CancelSellClickListener implements View.OnClickListener {

    final MainActivity activity;

    private final PlayerBird bird;

    CancelSellClickListener(MainActivity activity, PlayerBird bird) {
        this.activity = activity;
        this.bird = bird;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(2);
        bird.resetStateTimers();
        bird.stateMachine.setState(2);
    }
}
