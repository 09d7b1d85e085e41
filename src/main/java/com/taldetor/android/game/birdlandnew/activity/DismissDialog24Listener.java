/*
 * Closes dialog 24 and then restarts the app through the BirdlandGame singleton, the same two
 * steps DismissDialog11ConnectListener runs for dialog 11.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class DismissDialog24Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog24Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(24);
        BirdlandGame.getInstance().restartApp();
    }
}
