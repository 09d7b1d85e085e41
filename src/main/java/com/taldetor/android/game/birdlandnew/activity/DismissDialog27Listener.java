/*
 * Click handler whose sole action is to close dialog 27 on the MainActivity it was built with.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog27Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog27Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(27);
    }
}
