/*
 * Handles the create-album reply. A reply carrying an id triggers a fresh album load, and anything
 * else is treated like a network failure.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import garteto.common.DialogUtils;
import garteto.fbsupport.ErrorDialogs;

/**
 * Reloads the album list once the new album exists.
 */
class CreateAlbumRequestListener extends FailingRequestListener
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
            // The value is not kept. getString throws JSONException when "id" is missing, which
            // sends a reply without an id to failed.
            new JSONObject(response).getString("id");
            // The list is reloaded from the server, so the new album appears without being added
            // locally.
            activity.loadAlbums(false, false);
        }
        catch (Exception e)
        {
            failed(e);
        }
    }

    /**
     * Closes the wait dialog before showing the error, so the two dialogs do not stack.
     */
    final void failed(Exception e)
    {
        e.printStackTrace();
        DialogUtils.dismiss(activity, activity.progressDialog);
        ErrorDialogs.showNoNetworkDialog(activity);
    }
}
