/*
 * Adapts the activity's folderPaths list for a spinner. The count and the items are read from the
 * list on every call, so a notifyDataSetChanged after the list grows shows the new entries.
 */
package com.taldetor.android.ui.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The folders of the external storage found so far.
 */
class FolderAdapter extends BaseAdapter {
    final SaveExportActivity activity;

    FolderAdapter(SaveExportActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.folderPaths.size();
    }

    public Object getItem(int position) {
        return activity.folderPaths.get(position);
    }

    /**
     * Positions double as ids, so ids change if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setPadding(12, 12, 12, 12);
        // Each path is shown with a leading slash, and String.valueOf turns a null entry into the
        // text "null".
        row.setText("/" + String.valueOf(getItem(position)));
        return row;
    }
}
