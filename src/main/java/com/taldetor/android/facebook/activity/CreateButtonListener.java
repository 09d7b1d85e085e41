package com.taldetor.android.facebook.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Creates the album named in the dialog, with the second field as its description.
 */
class CreateButtonListener implements DialogInterface.OnClickListener
{
    final FacebookChooseAlbumActivity activity;
    final EditText name;
    final EditText description;

    CreateButtonListener(FacebookChooseAlbumActivity activity, EditText name, EditText description)
    {
        this.activity = activity;
        this.name = name;
        this.description = description;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.createAlbum(name.getText().toString(), description.getText().toString());
    }
}
