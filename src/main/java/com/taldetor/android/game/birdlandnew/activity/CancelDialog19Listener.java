/*
 * Cancel handler that closes dialog 19 through MainActivity.dismissDialog when the user backs out
 * of that dialog.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.content.DialogInterface;

class CancelDialog19Listener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    CancelDialog19Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissDialog(19);
    }
}
