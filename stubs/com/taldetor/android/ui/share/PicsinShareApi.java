package com.taldetor.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import garteto.services.ServiceLocator;

/**
 * Stand-in for the share targets' SDKs (photo gallery app, Twitter, Dropbox, Foursquare, e-mail,
 * SMS): each call hands the picture or link to the system's send chooser, started for the result
 * code it is given. The gallery upload and feed post need a signed-in gallery user: without one they
 * start the gallery's sign-in (LoginFragmentActivity) for request 81 and 80 instead.
 */
public class PicsinShareApi {

    static Intent send(String filePath, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (filePath != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        } else {
            send.setType("text/plain");
        }
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        return send;
    }

    static void start(Activity activity, Intent send, String title, int requestCode) {
        activity.startActivityForResult(Intent.createChooser(send, title), requestCode);
    }

    static boolean signedIn(Activity activity, String fbAppId, int loginRequest) {
        if (!ServiceLocator.getInstance().getUser().isLoggedIn()) {
            Intent login = new Intent().setClassName(activity.getPackageName(), "com.taldetor.android.api.activity.LoginFragmentActivity");
            activity.startActivityForResult(login.putExtra("fbAppId", fbAppId), loginRequest);
        }
        return ServiceLocator.getInstance().getUser().isLoggedIn();
    }

    public static void uploadToGallery(String fbAppId, String galleryName, String fbAppName, String filePath, String category,
            int requestCode, Activity activity, boolean showPicsin, String itemCode) {
        if (signedIn(activity, fbAppId, 81)) {
            start(activity, send(filePath, galleryName), "gallery", requestCode);
        }
    }

    public static void postToFeed(String fbAppId, String galleryName, String filePath, int requestCode, Activity activity,
            boolean showPicsin, String itemCode) {
        if (signedIn(activity, fbAppId, 80)) {
            start(activity, send(filePath, galleryName), "gallery feed", requestCode);
        }
    }

    public static void postToGallery(String fbAppId, String galleryName, String filePath, String category, String title,
            String description, String tags, boolean safe, int requestCode, Activity activity, boolean showPicsin, String itemCode) {
        start(activity, send(filePath, galleryName), "gallery", requestCode);
    }

    public static void shareUrlWithImage(String url, String filePath, int requestCode, Activity activity) {
        start(activity, send(filePath, url), "picture and link", requestCode);
    }

    public static void shareItemLink(String url, int requestCode, Activity activity) {
        start(activity, send(null, url), "link", requestCode);
    }

    public static void shareImage(String filePath, int requestCode, Activity activity) {
        Intent send = send(filePath, null);
        send.putExtra(Intent.EXTRA_SUBJECT, activity.getTitle());
        start(activity, send, "e-mail", requestCode);
    }

    public static void shareToOther(String filePath, int requestCode, Activity activity) {
        start(activity, send(filePath, null), "other", requestCode);
    }

    public static void shareToTwitter(String key, String secret, String text, int requestCode, Activity activity) {
        start(activity, send(null, text), "Twitter", requestCode);
    }

    public static void shareToDropbox(String key, String secret, String filePath, int requestCode, Activity activity) {
        start(activity, send(filePath, null), "Dropbox", requestCode);
    }

    public static void shareToFoursquare(String clientId, String secret, String filePath, int requestCode, Activity activity) {
        start(activity, send(filePath, null), "Foursquare", requestCode);
    }

    public static void shareLink(Activity activity, String url) {
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sms.putExtra("sms_body", url);
        activity.startActivity(Intent.createChooser(sms, "SMS"));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
