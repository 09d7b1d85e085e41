/*
 * A TextView row for one share target with 18sp text, vertically centred, 12 px padding on every
 * side and 12 px between the icon and the text.
 */
package com.taldetor.android.ui.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A share target of the share list: icon and label.
 */
class ShareMenuItem extends TextView {

    ShareMenuItem(Context context, String label) {
        super(context);
        setText(label);
        setTextSize(18);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(12);
        setPadding(12, 12, 12, 12);
    }

    /**
     * The icon fills only the left slot; the zeros clear the top, right and bottom slots.
     */
    void setIconResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    void setIconDrawable(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
