/*
 * Closes dialog 1 and compresses the game's background bitmap to PNG bytes. It then hands the
 * bytes to FacebookShare together with the app name and the photo heading.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import java.io.ByteArrayOutputStream;

import garteto.util.FacebookShare;

/**
 * Closes the photo dialog and posts the cage photo to Facebook.
 */
class SharePhotoClickListener implements View.OnClickListener {
    final MainActivity activity;

    SharePhotoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // backgroundBitmap must be non-null at this point; PNG is lossless, so the quality value
        // 100 has no effect.
        activity.game.backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        FacebookShare.shareToFacebook(activity, activity.getString(R.string.app_name), "", out.toByteArray(), activity.getString(R.string.dialog_photo));
    }
}
