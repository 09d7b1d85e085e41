/*
 * Parses a Facebook profile response. A response holding an "error" object ends without effect.
 * Otherwise the id, name, link and email are stored on the FacebookActivity with the helper's user
 * id, and onProfileLoaded is called last so it sees every field set. Any exception, including text
 * that is not JSON, is printed and swallowed.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONObject;

import garteto.facebook.FacebookRequestAdapter;
import garteto.facebook.FacebookUtils;

public class FacebookProfileCallback extends FacebookRequestAdapter {

    final FacebookActivity activity;

    public FacebookProfileCallback(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error")) {
                JSONObject error = json.getJSONObject("error");
                // getString throws when "message" or "type" is missing, which ends in the catch.
                String message = error.getString("message");
                // error responses are read but not acted upon
                if (!error.getString("type").equals("OAuthException")
                        && !message.contains("Session does not match current stored session")
                        && !message.contains("validating access token") && message.contains("Invalid")) {
                }
            } else {
                JSONObject profileJson = FacebookUtils.parse(response);
                activity.facebookId = profileJson.getString("id");
                activity.userName = profileJson.getString("name");
                activity.profileLink = profileJson.getString("link");
                // getString throws when a key is missing. A profile lacking id, name or link
                // therefore ends in the catch, and onProfileLoaded is not called.
                activity.email = profileJson.optString("email");
                activity.userId = activity.helper.getUserId();
                activity.onProfileLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
