/*
 * Builds a confirmation dialog on the given activity that, when OK is pressed, opens the market
 * page for a package and passes the campaign parameters as the install referrer; cancel only
 * closes the dialog. The constructor just stores the values, and nothing is shown until show is
 * called.
 */
package garteto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

/**
 * Asks to install an app from the market, with the campaign as install referrer.
 */
public class ShareDialog {
    private final Activity activity;
    private final String packageName;
    private final String title;
    private final String message;
    private final String campaignParams;

    public ShareDialog(Activity activity, String packageName, String title, String message, String campaignParams,
            String appType, String appUid) {
        this.activity = activity;
        this.packageName = packageName;
        this.title = title;
        this.message = message;
        this.campaignParams = campaignParams;
    }

    public void show() {
        // A finishing activity can no longer host a dialog window, so in that case nothing is
        // shown and the market is never opened.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The referrer is URL-encoded so its own & and = stay inside one query
                        // value. For example, "a=1&b=2" becomes "a%3D1%26b%3D2", which keeps id
                        // and referrer as the only two parameters of the market URL.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + packageName + "&referrer=" + URLEncoder.encode(campaignParams))));
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
