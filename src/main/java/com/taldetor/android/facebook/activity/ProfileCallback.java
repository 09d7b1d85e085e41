/*
 * Handles the Graph "me" reply on the upload screen. On the UI thread it closes the wait dialog,
 * keeps the user's id as ownerId, shows the name, and loads the square profile picture into a
 * small WebView.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookRequestAdapter;

/**
 * Shows the user's name and picture from "me" and keeps the id as the album owner.
 */
class ProfileCallback extends FacebookRequestAdapter {
	final UploadToFacebookActivity activity;

	ProfileCallback(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(final String response, Object state) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Dismissed before parsing, so even an unreadable reply closes the wait dialog.
				DialogUtils.dismiss(activity, activity.progressDialog);
				try {
					JSONObject me = new JSONObject(response);
					// ownerId is set before the view updates; if "name" is missing, the id stays
					// set and the exception is only printed.
					activity.ownerId = me.getString("id");
					activity.statusText.setText(me.getString("name"));
					String url = "http://graph.facebook.com/" + activity.ownerId + "/picture?type=square";
					activity.previewWebView.loadData("<html><body style=\"margin:0\"><img src='" + url
							+ "' style=\"width:35px;height:35px;border:0px;\" /></body></html>", "text/html", "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
