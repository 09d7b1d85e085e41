/*
 * Closes dialog 11 and then asks the BirdlandGame singleton to restart the app, dismissing the
 * dialog before the restart call.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class DismissDialog11ConnectListener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog11ConnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(11);
        BirdlandGame.getInstance().restartApp();
    }
}
