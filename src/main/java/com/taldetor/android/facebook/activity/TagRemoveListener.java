/*
 * Click listener bound to one tag row that removes that row's tag.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;

/**
 * Removes the tag of its row.
 */
class TagRemoveListener implements View.OnClickListener {
	final FacebookTagPhotoActivity activity;
	final View row;

	TagRemoveListener(FacebookTagPhotoActivity activity, View row) {
		this.activity = activity;
		this.row = row;
	}

	public void onClick(View v) {
		// Removes the row captured at construction, not the clicked view v.
		activity.removeTag(row);
	}
}
