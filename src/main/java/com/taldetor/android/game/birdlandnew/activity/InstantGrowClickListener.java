/*
 * Handles the yes button of dialog 4. It closes the dialog, applies score effect 12 for the bird's
 * config at the bird's position, then asks the game thread to set the bird's age to 3.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actors.PlayerBird;
import garteto.birdland.events.CageScreen;
import garteto.shop.GameScore;

/**
 * Confirms the instant grow: the feathers are spent and the bird becomes an adult on the game
 * thread.
 */
class InstantGrowClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final PlayerBird bird;

    InstantGrowClickListener(MainActivity activity, PlayerBird bird) {
        this.activity = activity;
        this.bird = bird;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(4);
        GameScore.getInstance().applyEffect(12, bird.config, true, bird.getX(), bird.getY());
        // The age change is posted rather than run here, so it happens on the game thread and not
        // on the UI thread that delivers the click.
        BirdlandGame.getInstance().postToGameThread(new Runnable() {
            @Override
            public void run() {
                CageScreen.instance.changeBirdAge(bird, 3);
            }
        });
    }
}
