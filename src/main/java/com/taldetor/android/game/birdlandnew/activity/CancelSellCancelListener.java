/*
 * When the sell dialog (id 2) is cancelled, closes it and returns the bird to state 2 with its
 * state timers reset, the same steps CancelSellClickListener runs on click.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.content.DialogInterface;

import garteto.actors.PlayerBird;

class CancelSellCancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    private final PlayerBird bird;

    CancelSellCancelListener(MainActivity activity, PlayerBird bird) {
        this.activity = activity;
        this.bird = bird;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissDialog(2);
        bird.resetStateTimers();
        bird.stateMachine.setState(2);
    }
}
