/*
 * Click listener that returns the current tags as JSON text under "photoTags" with RESULT_OK and
 * closes the tagging screen.
 */
package com.taldetor.android.facebook.activity;

import android.content.Intent;
import android.view.View;

/**
 * Returns the tags under "photoTags", as the back key does.
 */
class TagPhotoDoneListener implements View.OnClickListener {
	final FacebookTagPhotoActivity activity;

	TagPhotoDoneListener(FacebookTagPhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent i = new Intent();
		// The tags are sent as a string, which UploadRunnable later parses from photoTagsJson.
		i.putExtra("photoTags", activity.tags.toString());
		activity.setResult(FacebookTagPhotoActivity.RESULT_OK, i);
		activity.finish();
	}
}
