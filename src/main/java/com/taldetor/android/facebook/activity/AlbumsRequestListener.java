/*
 * Handles the album list reply. The "data" array is cached under "fbAlbums", then passed to
 * populateAlbums on the UI thread. Failures close the wait dialog and show the no-network dialog.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.fbsupport.ErrorDialogs;

/**
 * Reads the album list, keeps it as the offline copy "fbAlbums" and shows it.
 */
class AlbumsRequestListener extends FailingRequestListener
{
    final FacebookChooseAlbumActivity activity;
    final boolean autoSelect;

    AlbumsRequestListener(FacebookChooseAlbumActivity activity, boolean autoSelect)
    {
        this.activity = activity;
        // Passed through to populateAlbums unchanged.
        this.autoSelect = autoSelect;
    }

    public void onComplete(String response, Object state)
    {
        try
        {
            // A reply without a "data" array throws and ends in failed.
            final JSONArray albums = new JSONObject(response).getJSONArray("data");
            // The cache is written on the callback's thread before the UI update is queued.
            activity.albumCache.putArray(activity, "fbAlbums", albums);
            // populateAlbums changes views, so it is posted to the UI thread; albums is final so
            // the anonymous Runnable can capture it.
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
}
