/*
 * Click handler whose sole action is to close dialog 23 on the MainActivity passed to its
 * constructor.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog23Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog23Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(23);
    }
}
