/*
 * Runnable that asks the upload screen to redraw its chosen-album view, for posting to the UI
 * thread.
 */
package com.taldetor.android.facebook.activity;

/**
 * Shows the album chosen.
 */
class AlbumUpdateRunnable implements Runnable {
	final UploadToFacebookActivity activity;

	AlbumUpdateRunnable(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updateAlbumView();
	}
}
