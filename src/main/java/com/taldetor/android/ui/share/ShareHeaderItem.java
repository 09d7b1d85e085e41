/*
 * Bold TextView with fixed pixel padding; ShareMenuAdapter never lets these title rows be
 * selected, unlike ShareMenuItem rows.
 */
package com.taldetor.android.ui.share;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A section title of the share list.
 */
class ShareHeaderItem extends TextView {

    ShareHeaderItem(Context context, String title) {
        super(context);
        setText(title);
        setTypeface(Typeface.DEFAULT_BOLD);
        setPadding(12, 8, 12, 8);
    }
}
