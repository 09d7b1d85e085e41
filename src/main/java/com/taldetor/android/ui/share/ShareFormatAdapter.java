/*
 * Spinner adapter over two fixed labels using the platform's stock spinner layouts;
 * PositiveButtonListener relies on index 1 being JPEG.
 */
package com.taldetor.android.ui.share;

import android.widget.ArrayAdapter;

/**
 * The save formats: PNG (0) and JPEG (1).
 */
class ShareFormatAdapter extends ArrayAdapter<String> {

    ShareFormatAdapter(SaveExportActivity activity) {
        super(activity, android.R.layout.simple_spinner_item, new String[] {"PNG", "JPEG"});
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
