package com.taldetor.android.facebook.activity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookRequestListener;
import garteto.fbsupport.ErrorDialogs;

/**
 * Takes the user's id and name from "me", then loads the friends.
 */
class CurrentUserRequestListener implements FacebookRequestListener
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
            activity.userId = me.getString("id");
            activity.userName = me.getString("name");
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

    public void onIOException(IOException e, Object state)
    {
        failed(e);
    }

    public void onFileNotFoundException(FileNotFoundException e, Object state)
    {
        failed(e);
    }

    public void onMalformedURLException(MalformedURLException e, Object state)
    {
        failed(e);
    }
}
