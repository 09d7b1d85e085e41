package com.taldetor.android.facebook.activity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookRequestListener;
import garteto.fbsupport.ErrorDialogs;

/**
 * Reloads the album list once the new album exists.
 */
class CreateAlbumRequestListener implements FacebookRequestListener
{
    final FacebookChooseAlbumActivity activity;

    CreateAlbumRequestListener(FacebookChooseAlbumActivity activity)
    {
        this.activity = activity;
    }

    public void onComplete(String response, Object state)
    {
        try
        {
            new JSONObject(response).getString("id");
            activity.loadAlbums(false, false);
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
