/*
 * Handles the Graph "me" reply on the friends screen. It stores the user's id and name on the
 * activity, then starts the friends page load. Any failure closes the wait dialog and shows the
 * no-network dialog.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.fbsupport.ErrorDialogs;

/**
 * Takes the user's id and name from "me", then loads the friends.
 */
class CurrentUserRequestListener extends FailingRequestListener
{
    final FacebookFriendsActivity activity;

    CurrentUserRequestListener(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    public void onComplete(String response, Object state)
    {
        try
        {
            JSONObject me = new JSONObject(response);
            // Both keys are read before loadFriendsPage, so a reply missing either one stops the
            // friends load and goes to failed.
            activity.userId = me.getString("id");
            activity.userName = me.getString("name");
            // Runs only after userId is set; FriendsLoaderThread builds its request path from that
            // field.
            activity.loadFriendsPage();
        }
        catch (Exception e)
        {
            failed(e);
        }
    }

    final void failed(Exception e)
    {
        e.printStackTrace();
        DialogUtils.dismiss(activity, activity.progressDialog);
        ErrorDialogs.showNoNetworkDialog(activity);
    }
}
