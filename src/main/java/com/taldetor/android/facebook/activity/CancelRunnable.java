package com.taldetor.android.facebook.activity;

import garteto.common.DialogUtils;

/**
 * A screen started from the upload screen was backed out: only the wait dialog goes.
 */
class CancelRunnable implements Runnable {
	final UploadToFacebookActivity activity;

	CancelRunnable(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	public void run() {
		DialogUtils.dismiss(activity, activity.progressDialog);
	}
}
