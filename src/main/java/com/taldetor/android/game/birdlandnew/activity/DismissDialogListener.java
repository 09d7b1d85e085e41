package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

/**
 * Closes a numbered dialog that has no action of its own.
 */
class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;
    private final int id;

    DismissDialogListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(id);
    }
}
