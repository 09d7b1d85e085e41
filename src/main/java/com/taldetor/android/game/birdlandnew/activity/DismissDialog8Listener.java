/*
 * Click handler whose sole action is to close dialog 8 on the MainActivity passed in at
 * construction.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog8Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog8Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(8);
    }
}
