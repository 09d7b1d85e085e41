/*
 * Click handler that closes dialog 19; CancelDialog19Listener does the same when the dialog is
 * cancelled instead.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog19Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog19Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(19);
    }
}
