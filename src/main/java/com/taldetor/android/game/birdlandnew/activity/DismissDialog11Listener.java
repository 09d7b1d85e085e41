/*
 * Click handler that only closes dialog 11, unlike DismissDialog11ConnectListener, which also
 * restarts the app.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog11Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog11Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(11);
    }
}
