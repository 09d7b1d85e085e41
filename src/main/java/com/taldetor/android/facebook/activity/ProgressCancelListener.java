package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

/**
 * Cancelling the profile lookup closes the upload screen.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final UploadToFacebookActivity activity;

	ProgressCancelListener(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
