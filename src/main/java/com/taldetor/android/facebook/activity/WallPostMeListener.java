/*
 * Handles the Graph "me" reply on the wall-post screen. On the UI thread it closes the wait
 * dialog, shows the user's name, and loads the square profile picture built from the user's id
 * into a small WebView.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookRequestAdapter;

/**
 * Shows the user's name and picture from "me".
 */
class WallPostMeListener extends FacebookRequestAdapter {
    final FacebookWallPostActivity activity;

    WallPostMeListener(FacebookWallPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final String response, Object state) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Dismissed before parsing, so the wait dialog closes even when the reply cannot
                // be read.
                DialogUtils.dismiss(activity, activity.progressDialog);
                try {
                    JSONObject me = new JSONObject(response);
                    // The name is set first; if "id" is then missing, the name stays and the
                    // exception is only printed.
                    activity.nameView.setText(me.getString("name"));
                    activity.pictureWebView.loadData("<html><body style=\"margin:0\"><img src='http://graph.facebook.com/"
                            + me.getString("id") + "/picture?type=square' style=\"width:35px;height:35px;\" /></body></html>",
                            "text/html", "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
