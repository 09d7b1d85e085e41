package com.taldetor.android.ui.share;

import android.view.View;
import android.content.ActivityNotFoundException;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Uploads the picture to Flickr; a missing Flickr screen is told in a toast.
 */
class FoursquareClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    FoursquareClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            activity.shareToFlickr();
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(activity, R.string.try_later);
        }
    }
}
