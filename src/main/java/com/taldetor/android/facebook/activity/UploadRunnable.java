/*
 * Uploads the picture on the calling thread. It reads the image file into memory, turns the tag
 * JSON into Graph tag objects, and posts message, picture and tags to "<album>/photos". Only a
 * reply with an id counts as success: the wait dialog closes and the screen finishes with
 * RESULT_OK. Every other outcome ends in the network-error toast.
 */
package com.taldetor.android.facebook.activity;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldetor.android.R;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookGraphApi;
import garteto.util.AppUtils;

/**
 * Uploads the picture with its caption and tags to the chosen album (the app entry "111" or none:
 * the user's photos), then closes the screen with RESULT_OK. Without a session it asks for a login.
 */
class UploadRunnable implements Runnable {
	final UploadToFacebookActivity activity;

	UploadRunnable(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Without a valid session, the method only starts the login and returns.
		if (!activity.facebookSession.isSessionValid()) {
			try {
				activity.startLogin();
			} catch (Exception e) {
				AppUtils.showToast(activity, R.string.error_network);
			}
			// Returns so the upload is not attempted without a session.
			return;
		}
		try {
			InputStream in = new FileInputStream(activity.imagePath);
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				// Copies 8 KB at a time until read returns -1; it also stops at 0, which a file
				// stream returns only for an empty buffer.
				for (int n; (n = in.read(buffer)) > 0;) {
					image.write(buffer, 0, n);
				}
			} finally {
				// The stream is closed even if a read fails; the exception still goes to the outer
				// catch.
				in.close();
			}
			JSONArray tags = new JSONArray();
			// A null photoTagsJson means no tags, so an empty array is sent.
			JSONArray photoTags = new JSONArray(activity.photoTagsJson == null ? "[]" : activity.photoTagsJson);
			for (int i = 0; i < photoTags.length(); i++) {
				JSONObject t = photoTags.getJSONObject(i);
				// Renames the tagging screen's keys to Graph's:
				// {"friendId":"7","xCoord":40,"yCoord":60} becomes {"tag_uid":"7","x":40,"y":60}.
				// A missing key throws and ends in the error toast.
				tags.put(new JSONObject().put("tag_uid", t.getString("friendId")).put("x", t.getDouble("xCoord")).put("y", t.getDouble("yCoord")));
			}
			Bundle params = new Bundle();
			params.putString("message", activity.message);
			params.putByteArray("picture", image.toByteArray());
			params.putString("tags", tags.toString());
			// null or "111" posts to "me/photos"; any other id, for example "555", posts to
			// "555/photos".
			String album = activity.albumId == null || "111".equals(activity.albumId) ? "me" : activity.albumId;
			JSONObject reply = new JSONObject(new FacebookGraphApi(activity.facebookSession).request(album + "/photos", params, "POST"));
			// A reply without "id" falls through to the toast, with the screen left open.
			if (reply.has("id")) {
				DialogUtils.dismiss(activity, activity.progressDialog);
				activity.setResult(UploadToFacebookActivity.RESULT_OK);
				activity.finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppUtils.showToast(activity, R.string.error_network);
	}
}
