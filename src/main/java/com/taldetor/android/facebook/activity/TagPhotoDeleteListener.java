/*
 * Click listener that removes every tag row from the tagging screen through the activity's
 * removeTag.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.taldetor.android.game.birdlandnew.R;

/**
 * Removes every tag.
 */
class TagPhotoDeleteListener implements View.OnClickListener {
	final FacebookTagPhotoActivity activity;

	TagPhotoDeleteListener(FacebookTagPhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.taggedFriendsContainer);
		// Walks from the last row to the first, so indices not yet visited stay valid if removeTag
		// takes the row out of the container.
		for (int i = rows.getChildCount() - 1; i >= 0; i--) {
			activity.removeTag(rows.getChildAt(i));
		}
	}
}
