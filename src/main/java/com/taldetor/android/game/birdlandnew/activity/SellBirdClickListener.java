/*
 * Handles the sell button of dialog 2: it refuses to sell the last bird, otherwise it shows a
 * waiting dialog, plays effect 7 at the bird and sends the sale request, whose reply
 * SellBirdResponseListener handles.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import garteto.actors.PlayerBird;
import garteto.api.ApiClient;
import garteto.util.ToastUtil;
import garteto.birdland.events.CageScreen;
import garteto.shop.GameScore;

class SellBirdClickListener implements View.OnClickListener {

    final MainActivity activity;

    final PlayerBird bird;

    SellBirdClickListener(MainActivity activity, PlayerBird bird) {
        this.activity = activity;
        this.bird = bird;
    }

    @Override
    public void onClick(View v) {

        // The id is read from the dialog arguments before the dialog is closed.
        final String birdId = activity.dialogArgs.getString("user.bird.id");
        activity.dismissDialog(2);
        // With one bird or fewer a toast is shown and the bird goes back to state 2, so this
        // handler never sells the only remaining bird.
        if ( CageScreen.instance.countBirds() <= 1 ) {
            ToastUtil.show(activity.getApplicationContext(),
                    activity.getString(R.string.lastBirdMessage), 0);
            bird.resetStateTimers();
            bird.stateMachine.setState(2);
        } else {

            activity.showSignInDialog("");
            GameScore.getInstance().applyEffect(7, bird.config, true, bird.getX(), bird.getY());

            ApiClient.sellBird(birdId, new SellBirdResponseListener(this, birdId));
        }
    }
}
