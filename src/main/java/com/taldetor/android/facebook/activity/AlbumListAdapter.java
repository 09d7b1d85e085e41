/*
 * Adapter that gives the album list one text row per entry of the activity's albumNames array. The
 * array is read on every call, so replacing it and notifying the list changes the rows.
 */
package com.taldetor.android.facebook.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per album name.
 */
class AlbumListAdapter extends BaseAdapter
{
    final FacebookChooseAlbumActivity activity;

    AlbumListAdapter(FacebookChooseAlbumActivity activity)
    {
        this.activity = activity;
    }

    public int getCount()
    {
        return activity.albumNames.length;
    }

    public Object getItem(int position)
    {
        return activity.albumNames[position];
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not follow an album when the array is
        // reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused only when it is already a TextView; otherwise a new one is
        // made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setPadding(20, 20, 20, 20);
        row.setTextSize(18);
        row.setText(activity.albumNames[position]);
        return row;
    }
}
