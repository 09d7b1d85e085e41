/*
 * Dialog button listener that closes the create-album dialog without creating anything.
 */
package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;

/**
 * Closes the create-album dialog.
 */
class CancelButtonListener implements DialogInterface.OnClickListener
{
    final FacebookChooseAlbumActivity activity;

    CancelButtonListener(FacebookChooseAlbumActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // dismissDialog is the Activity managed-dialog call, so Android throws
        // IllegalArgumentException if dialog 46 was never shown through showDialog.
        activity.dismissDialog(46);
    }
}
