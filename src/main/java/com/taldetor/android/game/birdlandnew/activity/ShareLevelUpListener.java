/*
 * Closes dialog 7 and shares a level-up message with a fixed image, formatted from the
 * lvlUpGoogleText resource with the user's name and level.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import garteto.shop.GameSession;

class ShareLevelUpListener implements View.OnClickListener {

    final MainActivity activity;

    ShareLevelUpListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(7);

        // The level becomes a string by concatenation, so level 5 is passed as "5".
        activity.shareToGooglePlus(activity.getString(R.string.lvlUpGoogleText,
                GameSession.getInstance().profile.userName,
                GameSession.getInstance().profile.level+""), "http://static.game-assets.example/apps/game/resources/brd-LVLup.png");

    }
}
