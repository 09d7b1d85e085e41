/*
 * On each click it builds a send intent aimed at one listed app, attaches the activity's picture,
 * subject and body, and starts it.
 */
package com.taldetor.android.ui.share;

import android.view.View;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

/**
 * Sends the picture to the app that was listed.
 */
class ResolvedAppListener implements View.OnClickListener {
    final SaveExportActivity activity;
    final Intent shareIntent;
    final ResolveInfo info;

    ResolvedAppListener(SaveExportActivity activity, Intent shareIntent, ResolveInfo info) {
        this.activity = activity;
        this.shareIntent = shareIntent;
        this.info = info;
    }

    public void onClick(View v) {
        // The template is copied, so every click starts from it unchanged and extras from earlier
        // clicks never build up on it.
        Intent send = new Intent(shareIntent);
        send.setType("image/*");
        // fileUri is used when set; when it is null, a file Uri is built from filePath instead.
        send.putExtra(Intent.EXTRA_STREAM, activity.fileUri != null ? activity.fileUri : Uri.fromFile(new File(activity.filePath)));
        send.putExtra(Intent.EXTRA_SUBJECT, activity.subject);
        send.putExtra(Intent.EXTRA_TEXT, activity.body);
        send.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        activity.startActivity(send);
    }
}
