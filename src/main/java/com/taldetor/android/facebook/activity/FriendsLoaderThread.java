/*
 * Worker thread that fetches the user's friends with a blocking Graph request. The "data" array is
 * stored on the activity and cached under "fbFriends", then the friends page is loaded on the UI
 * thread. That page reads the list through FriendsJsInterface.getFriends.
 */
package com.taldetor.android.facebook.activity;

import android.os.Bundle;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookGraphApi;
import garteto.fbsupport.ErrorDialogs;

/**
 * Fetches the friend list, keeps it as the offline copy "fbFriends" and opens the friends page.
 */
class FriendsLoaderThread extends Thread
{
    final FacebookFriendsActivity activity;

    FriendsLoaderThread(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // activity.userId must already be set, as CurrentUserRequestListener does; the path is
            // "<id>/friends".
            String response = new FacebookGraphApi(activity.facebookSession).request(activity.userId + "/friends", new Bundle(), "GET");
            // friendsJson is assigned before the page loads, so getFriends returns the real list
            // instead of "[]".
            activity.friendsJson = new JSONObject(response).getJSONArray("data");
            activity.cache.putArray(activity, "fbFriends", activity.friendsJson);
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // loadUrl touches the WebView, which is why this step runs on the UI thread.
                    activity.webView.loadUrl("file:///android_asset/html/friends.html");
                    DialogUtils.dismiss(activity, activity.progressDialog);
                }
            });
        }
        catch (Exception e)
        {
            // Any failure, including a reply without "data", ends here; these calls run directly
            // on this thread.
            e.printStackTrace();
            DialogUtils.dismiss(activity, activity.progressDialog);
            ErrorDialogs.showNoNetworkDialog(activity);
        }
    }
}
