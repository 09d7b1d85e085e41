/*
 * Each click opens a market details link for the package stored under the map's app_package key;
 * if that key is absent, the text null ends up in the link.
 */
package com.taldetor.android.ui.share;

import android.view.View;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

/**
 * Opens the market page of a suggested app.
 */
class SavedAppListener implements View.OnClickListener {
    final SaveExportActivity activity;
    final HashMap app;

    SavedAppListener(SaveExportActivity activity, HashMap app) {
        this.activity = activity;
        this.app = app;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.get("app_package"))));
    }
}
