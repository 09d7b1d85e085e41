/*
 * Starts FacebookMainActivity in upload mode and passes it the app id and name, file path, gallery
 * category and item code from the activity. showPicsin is copied from the activity's own intent
 * and defaults to true when that extra is absent.
 */
package com.taldetor.android.ui.share;

import android.view.View;
import android.content.Intent;

import com.taldetor.android.facebook.activity.FacebookMainActivity;

/**
 * Uploads the picture to Facebook through the Facebook main screen.
 */
class FacebookClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    FacebookClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, FacebookMainActivity.class);
        intent.putExtra("method", "upload");
        intent.putExtra("fbAppId", activity.fbAppId);
        intent.putExtra("fbAppName", activity.fbAppName);
        intent.putExtra("path", activity.filePath);
        intent.putExtra("picsinCategory", activity.picsInGalleryCategory);
        intent.putExtra("showPicsin", activity.getIntent().getBooleanExtra("showPicsin", true));
        intent.putExtra("itemCode", activity.uploadItemCode);
        activity.startActivity(intent);
    }
}
