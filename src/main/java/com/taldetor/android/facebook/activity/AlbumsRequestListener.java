package com.taldetor.android.facebook.activity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookRequestListener;
import garteto.fbsupport.ErrorDialogs;

/**
 * Reads the album list, keeps it as the offline copy "fbAlbums" and shows it.
 */
class AlbumsRequestListener implements FacebookRequestListener
{
    final FacebookChooseAlbumActivity activity;
    final boolean autoSelect;

    AlbumsRequestListener(FacebookChooseAlbumActivity activity, boolean autoSelect)
    {
        this.activity = activity;
        this.autoSelect = autoSelect;
    }

    public void onComplete(String response, Object state)
    {
        try
        {
            final JSONArray albums = new JSONObject(response).getJSONArray("data");
            activity.albumCache.putArray(activity, "fbAlbums", albums);
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    activity.populateAlbums(albums, autoSelect);
                }
            });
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
