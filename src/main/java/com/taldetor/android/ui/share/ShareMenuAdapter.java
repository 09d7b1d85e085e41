/*
 * Holds ready-made row views in the order they were added and returns them as they are, with no
 * inflating or recycling. setItemsEnabled switches every item row together, while header rows
 * always stay unselectable.
 */
package com.taldetor.android.ui.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The share list: section titles and share targets, each row its own view.
 */
class ShareMenuAdapter extends BaseAdapter {
    final ArrayList<View> rows = new ArrayList<View>();
    boolean itemsEnabled;

    void addHeader(ShareHeaderItem header) {
        rows.add(header);
    }

    void addItem(ShareMenuItem item) {
        rows.add(item);
    }

    void setItemsEnabled(boolean enabled) {
        itemsEnabled = enabled;
        for (View row : rows) {
            if (row instanceof ShareMenuItem)
                row.setEnabled(enabled);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return rows.size();
    }

    public Object getItem(int position) {
        return rows.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers never respond to taps; item rows respond only while itemsEnabled is true.
        return itemsEnabled && rows.get(position) instanceof ShareMenuItem;
    }

    @Override
    public int getViewTypeCount() {
        // Each position gets its own view type, so the list never hands one row's view to another
        // position; the count must be at least 1, hence the empty case.
        return getCount() == 0 ? 1 : getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.get(position);
    }
}
