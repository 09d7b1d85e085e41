/*
 * Click handler for the post button. When the gallery box is visible and ticked but the gallery
 * user is signed out, it starts the login instead of posting. Otherwise it shows a wait dialog and
 * runs publish on a new thread.
 */
package com.taldetor.android.facebook.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;

import com.taldetor.android.game.birdlandnew.R;

import garteto.services.ServiceLocator;
import garteto.util.AppUtils;

/**
 * Posts on a worker thread; a gallery copy by a signed-out gallery user asks for the login first.
 */
class WallPostClickListener implements View.OnClickListener {
    final FacebookWallPostActivity activity;

    WallPostClickListener(FacebookWallPostActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        CheckBox galleryBox = (CheckBox) activity.findViewById(R.id.galleryBox);
        // All three conditions must hold; an unticked or hidden box posts without checking the
        // sign-in.
        if (galleryBox.isChecked() && galleryBox.isShown() && !ServiceLocator.getInstance().getUser().isLoggedIn()) {
            try {
                activity.launchLogin();
            } catch (Exception e) {
                // The toast appears only if starting the login throws.
                AppUtils.showToast(activity, R.string.error_player_gallery_upload);
            }
            return;
        }
        // Indeterminate and not cancelable, so the user cannot dismiss it while publish runs.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_please_wait), true, false);
        // publish runs off the UI thread, so its network call does not block the screen.
        new Thread() {
            public void run() {
                activity.publish();
            }
        }.start();
    }
}
