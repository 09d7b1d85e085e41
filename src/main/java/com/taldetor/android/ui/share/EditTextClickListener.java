/*
 * Casts the clicked view to EditText and selects all of its text, so it must only be attached to
 * an EditText.
 */
package com.taldetor.android.ui.share;

import android.view.View;
import android.widget.EditText;

/**
 * Selects the file name for editing.
 */
class EditTextClickListener implements View.OnClickListener {
    final SaveExportActivity activity;

    EditTextClickListener(SaveExportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ((EditText) v).selectAll();
    }
}
