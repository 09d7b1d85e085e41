/*
 * Forwards a click to setAsContactPhoto on the activity, which is the same call that
 * ContactIconListener makes.
 */
package com.taldetor.android.ui.share;

import android.view.View;

/**
 * Sets the picture as a contact photo.
 */
class ContactPhotoListener implements View.OnClickListener {
    final SaveExportActivity activity;

    ContactPhotoListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setAsContactPhoto();
    }
}
