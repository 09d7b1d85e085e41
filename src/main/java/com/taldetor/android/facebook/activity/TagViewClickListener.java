package com.taldetor.android.facebook.activity;

import android.view.View;

/**
 * A tag row takes the focus when touched; its delete button removes it.
 */
class TagViewClickListener implements View.OnClickListener {
	final FacebookTagPhotoActivity activity;

	TagViewClickListener(FacebookTagPhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		v.requestFocus();
	}
}
