/*
 * Forwards a click to setAsContactPhoto on the activity, which is the same call that
 * ContactPhotoListener makes.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sets the picture as a contact icon.
 */
class ContactIconListener implements View.OnClickListener {
    final SaveExportActivity activity;

    ContactIconListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setAsContactPhoto();
    }
}
