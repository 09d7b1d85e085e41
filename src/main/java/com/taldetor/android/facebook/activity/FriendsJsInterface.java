/*
 * Object exposed to the friends page's JavaScript. It gives the page the loaded friend list as
 * JSON text and, when the activity was asked for a result, returns the picked friend and closes.
 */
package com.taldetor.android.facebook.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The page's window.obj: hands it the friend list and takes the friend picked.
 */
class FriendsJsInterface
{
    final FacebookFriendsActivity activity;

    FriendsJsInterface(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getFriends()
    {
        // Before the list is loaded this returns "[]", so the page always gets a parseable JSON
        // array.
        return activity.friendsJson == null ? "[]" : activity.friendsJson.toString();
    }

    @JavascriptInterface
    public void selectFriend(String friendId, String friendName)
    {
        // When returnFriendId is false, picking a friend does nothing.
        if (activity.returnFriendId)
        {
            Intent result = new Intent();
            result.putExtra("friendId", friendId);
            result.putExtra("friendName", friendName);
            activity.setResult(FacebookFriendsActivity.RESULT_OK, result);
            activity.finish();
        }
    }
}
