/*
 * Closes dialog 8 and shares a hatch message with a fixed image, the text coming from the
 * hatchGoogleText resource.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import garteto.shop.GameSession;

class ShareHatchListener implements View.OnClickListener {

    final MainActivity activity;

    ShareHatchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(8);

        // Reward coins and feathers are read from the session at click time and fill the
        // resource's format arguments.
        activity.shareToGooglePlus(activity.getString(R.string.hatchGoogleText,
                GameSession.getInstance().getRewardCoins(),
                GameSession.getInstance().getRewardFeathers()), "http://static.game-assets.example/apps/game/resources/brd-hatch.png");
    }
}
