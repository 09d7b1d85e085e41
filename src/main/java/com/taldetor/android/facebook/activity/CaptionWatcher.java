/*
 * Copies the caption field into the upload screen's message on every edit, so the upload reads the
 * latest text.
 */
package com.taldetor.android.facebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the caption in the activity's message.
 */
class CaptionWatcher implements TextWatcher {
	final UploadToFacebookActivity activity;

	CaptionWatcher(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The whole current text replaces message on each change; the other two callbacks are
		// deliberately empty.
		activity.message = s.toString();
	}
}
