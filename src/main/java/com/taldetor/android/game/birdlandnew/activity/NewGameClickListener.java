/*
 * Closes dialog 26 and opens the link stored in the profile config's
 * newgameAnimatedPlaybuttonAction with an ACTION_VIEW intent.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garteto.shop.GameSession;

/**
 * Dialog 26, from the puppy icon: opens the cross-promoted game's link.
 */
class NewGameClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewGameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(26);
        // If no installed app can view this URI, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonAction)));
    }
}
