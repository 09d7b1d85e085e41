/*
 * Click handler whose sole action is to close dialog 12 on the MainActivity passed to its
 * constructor.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog12Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog12Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(12);
    }
}
