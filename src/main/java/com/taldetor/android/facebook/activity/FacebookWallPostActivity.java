/*
 * An Android screen for posting a local image to a Facebook wall, either the user's own wall or a
 * friend's. It also offers to upload the image to a photo gallery. onCreate reads the intent
 * extras, previews the bitmap and restores the saved Facebook session. It then either shows the
 * user's and friend's pictures from the extras, requests the "me" profile, or finishes with result
 * 128 when the session is not valid. publish either uploads through GalleryUploader and posts the
 * gallery item's link, or uploads the raw file and posts the returned image URL. Both routes end
 * in postToWall, which issues a graph POST to a feed. SharedPreferences hold the safe-content
 * choice and the last uploaded item code, which hides the gallery option for that item.
 * launchLogin starts a login screen with request 16, and its result reruns the gallery upload.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.taldetor.android.Logger;
import garteto.fbsupport.ErrorDialogs;
import garteto.fbsupport.FacebookPrefs;
import garteto.util.AppConfig;
import garteto.util.AppUtils;
import garteto.util.BitmapLoader;
import garteto.common.DialogUtils;
import garteto.util.EventTracker;
import garteto.util.GalleryUploader;
import garteto.common.HttpUtils;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;
import garteto.model.UserInfo;
import garteto.services.ServiceLocator;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookWallPostActivity extends Activity {
    static final String logTag = FacebookWallPostActivity.class.getSimpleName()+" - ";
    WebView pictureWebView;
    EditText messageEdit = null;
    TextView nameView;
    CheckBox safeContentBox;
    private CheckBox galleryBox;
    private Button postButton;
    private ImageView photoView;
    /**
     * Starts empty. publish strips the site link from it before a gallery upload, and postToWall
     * appends the link again before posting.
     */
    String message = "";
    private String category = null;
    private String imagePath = "";
    private String appShortName = "";
    private String appId = "";
    private String friendId = null;
    private String friendName = null;
    private String userId = null;
    private String userName = null;
    /**
     * Defaults to true, and the "showPicsin" extra can override it. It hides the gallery checkbox
     * row and also blocks the gallery branch of publish.
     */
    private boolean showGallery = true;
    private FacebookSession session;
    private FacebookGraphApi graphRequester;
    private SharedPreferences prefs;
    /**
     * Compared with the stored "upload_item_code_key" to detect an item that was already uploaded.
     */
    private String itemCode = null;
    /**
     * Kept as a field so that onDestroy can recycle the preview bitmap.
     */
    private Bitmap bitmap = null;

    /**
     * Shown only on the valid-session path of onCreate; publish may still pass it to dismissDialog
     * while it is null.
     */
    ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Throws IllegalStateException before any layout is set if fbAppId, path or appName is
        // missing.
        readIntentExtras();
        setContentView(R.layout.wall_post_layout);

        // The preferences file name comes from the short app name resource, and publish writes to
        // the same file.
        prefs = getSharedPreferences("sinPref_" + getString(AppConfig.getStringId(getApplicationContext(), "app_name_short")), MODE_PRIVATE);

        safeContentBox = (CheckBox) findViewById(R.id.safeContentBox);

        // Safe content starts checked until a successful gallery upload saves the user's choice.
        safeContentBox.setChecked(prefs.getBoolean("enable_safe_content_key", true));

        galleryBox = (CheckBox) findViewById(R.id.galleryBox);

        String uploadedItemCode = prefs.getString("upload_item_code_key", null);
        // An item counts as uploaded only when the stored code equals itemCode. A null itemCode
        // never matches, because equals(null) is false. For example, stored "A1" with itemCode
        // "A1" hides the gallery row.
        boolean alreadyUploaded = uploadedItemCode != null && uploadedItemCode.equals(itemCode);
        findViewById(R.id.galleryBoxLayout).setVisibility(!alreadyUploaded && showGallery ? View.VISIBLE : View.GONE);

        nameView = (TextView) findViewById(R.id.userFullNameTxt);
        pictureWebView = (WebView) findViewById(R.id.profileThumb);
        pictureWebView.getSettings().setJavaScriptEnabled(true);

        messageEdit = (EditText) findViewById(R.id.postTxt);
        photoView = (ImageView) findViewById(R.id.imageView);
        postButton = (Button) findViewById(R.id.postButton);
        postButton.setOnClickListener(new WallPostClickListener(this));

        messageEdit.addTextChangedListener(new WallPostTextWatcher(this));
        try {
            // loadPreview may call finish, but onCreate still runs to the end, and any exception
            // it throws is only printed.
            loadPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //init the session and update mine info
        session = new FacebookSession(appId);
        graphRequester = new FacebookGraphApi(session);

        // The session is built from appId and filled from saved preferences before its validity is
        // checked.
        FacebookPrefs.restore(session, getApplicationContext());

        if (!HttpUtils.isNetworkAvailable(this)) {
            ErrorDialogs.showNoNetwork(this);
        } else if (session.isSessionValid()){
            progressDialog = ProgressDialog.show(this, "", getString(2131099717), true, true);
            // When the caller supplies both the user id and the user name, no "me" request is made
            // and the dialog is dismissed right here. Otherwise the dialog stays up while the "me"
            // request runs.
            if (userId != null && userName != null) {
                final String url = "http://graph.facebook.com/" + encodePathSegment(userId) + "/picture?type=square";
                final String html = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, " +
                        "maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />" +
                        "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">" +
                        "<div style=\"width:35px;height:35px;float:left;background-color: #000000;" +
                        "background-repeat:no-repeat;background-position:center center;\">" +
                        "<img src='" + url + "' style=\"width:35px;height:35px;\" />" +
                        "</div>" +
                        "</body></html>";

                pictureWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                nameView.setText(userName);

                // The friend row appears only when both friendId and friendName were passed in.
                if (friendId != null && friendName != null) {
                    LinearLayout ll = (LinearLayout) findViewById(R.id.friendContainer);
                    ll.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) findViewById(R.id.friendFullNameTxt);
                    textView.setText(friendName);

                    String urlFriend = "http://graph.facebook.com/" + encodePathSegment(friendId) + "/picture?type=square";
                    final String htmlFriend = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, " +
                            "maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />" +
                            "</head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">" +
                            "<div style=\"width:35px;height:35px;float:left;background-color: #000000;" +
                            "background-repeat:no-repeat;background-position:center center;\">" +
                            "<img src='" + urlFriend + "' style=\"width:35px;height:35px;\" />" +
                            "</div>" +
                            "</body></html>";
                    WebView webView = (WebView) findViewById(R.id.friendPictureWebView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadDataWithBaseURL(null, htmlFriend, "text/html", "utf-8", null);
                }
                DialogUtils.dismissDialog(FacebookWallPostActivity.this, progressDialog);
            } else {
                //get the users information
                graphRequester.request("me", new WallPostMeListener(this));
            }

        } else { // if we didn't have access to the session
            // Result code 128 marks an invalid session, and return ends onCreate without any
            // further setup.
            setResult(128);
            finish();
            return;
        }

    }

    /**
     * Same encoding as in the tag screen: null stays null, and the unreachable failure case gives
     * "".
     */
    private static String encodePathSegment(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Only fbAppId, path and appName are required. The rest are optional, and the fb_post event is
     * tracked here, after every extra has been read.
     */
    private void readIntentExtras() {
        Intent i = getIntent();

        if (i.hasExtra("fbAppId")) {
            appId = i.getStringExtra("fbAppId");
            Logger.debug(logTag,"onCreate() - fbAppId: " + appId);
        } else {
            throw new IllegalStateException();
        }

        if (i.hasExtra("path")) {
            imagePath = i.getStringExtra("path");
            Logger.debug(logTag,"onCreate() - UploadedImagePath: " + imagePath);
        } else {
            throw new IllegalStateException();
        }

        if (i.hasExtra("appName")) {
            appShortName = i.getStringExtra("appName");
            Logger.debug(logTag,"onCreate() - appShortName: " + appShortName);
        } else {
            throw new IllegalStateException();
        }

        if (i.hasExtra("picsinCategory")) {
            category = i.getStringExtra("picsinCategory");
            Logger.debug(logTag,"onCreate() - picsinCategory: " + category);
        }

        if (i.hasExtra("friendId")) {
            friendId = i.getStringExtra("friendId");
            Logger.debug(logTag,"onCreate() - friendId: " + friendId);
        }

        if (i.hasExtra("friendName")) {
            friendName = i.getStringExtra("friendName");
            Logger.debug(logTag,"onCreate() - friendName: " + friendName);
        }

        if (i.hasExtra("userId")) {
            userId = i.getStringExtra("userId");
            Logger.debug(logTag,"onCreate() - userId: " + userId);
        }

        if (i.hasExtra("userName")) {
            userName = i.getStringExtra("userName");
            Logger.debug(logTag,"onCreate() - userName: " + userName);
        }

        if (i.hasExtra("showPicsin")) {
            // A missing or non-boolean value falls back to true.
            showGallery = i.getBooleanExtra("showPicsin", true);
            Logger.debug(logTag,"onCreate() - showPicsin: " + showGallery);
        }

        if (i.hasExtra("itemCode")) {
            itemCode = i.getStringExtra("itemCode");
            Logger.debug(logTag,"onCreate() - uploadItemCode: " + itemCode);
        }
        try {
            EventTracker.getInstance(this).trackEvent("fb_post");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the preview of the image into the main layout
     */
    private void loadPreview() {
        // imagePath can be null only if the "path" extra exists but holds null. Either a null path
        // or an unreadable file shows a toast and finishes the screen.
        if (imagePath == null) {

            AppUtils.showToast(this, getString(R.string.failed_open_file_msg));
            finish();

        } else {
            bitmap = BitmapLoader.loadBitmap(imagePath, 150, 150, 120, 120, 0);
            if (bitmap == null) {

                AppUtils.showToast(this, getString(R.string.failed_open_file_msg));
                finish();

            } else {

                // The drawable wraps the field bitmap, so onDestroy clears this background before
                // recycling it.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

                photoView.setBackgroundDrawable(bitmapDrawable);
            }
        }
    }

    /**
     * Attempt to publish the image onto the wall.
     * Will also upload the image to the gallery if we are being told to.
     * The session must have been setup beforehand.
     */
    public void publish() {

        // Four conditions decide the gallery route: the item is not already uploaded, the user is
        // logged in, the gallery is allowed and the checkbox is ticked. Failing any of them uses
        // the plain upload branch.
        if (HttpUtils.isNetworkAvailable(this)) {
            String uploadedItemCode = prefs.getString("upload_item_code_key", null);
            boolean alreadyUploaded = uploadedItemCode != null && uploadedItemCode.equals(itemCode);
            if (!alreadyUploaded && ServiceLocator.getInstance().getUser().isLoggedIn() && showGallery && galleryBox.isChecked()) {
                // A username starting with "player" only gets a toast, and neither an upload nor a
                // wall post follows.
                if (ServiceLocator.getInstance().getUser().getUsername() != null && ServiceLocator.getInstance().getUser().getUsername().startsWith("player")) {
                    AppUtils.showToast(this, R.string.error_player_gallery_upload);

                } else {
                    try {
                        // A checked safe-content box sends 0 and an unchecked box sends 1.
                        int safe = safeContentBox.isChecked() ? 0 : 1;

                        //remove any references to the site link
                        if (message.contains(getString(R.string.site_website))) {
                            message = message.replace(getString(R.string.site_website), "");
                        }

                        UserInfo myInfo = ServiceLocator.getInstance().getUser();

                        JSONObject applicationInfo = new JSONObject();
                        applicationInfo.put("id", myInfo.getId());
                        // A null username, or one starting with "player_", is sent as the fixed
                        // name "editorfan".
                        applicationInfo.put("uname", myInfo.getUsername() == null || myInfo.getUsername().startsWith("player_") ? "editorfan" : myInfo.getUsername());
                        applicationInfo.put("name", myInfo.getName() == null ? "" : myInfo.getName());
                        applicationInfo.put("avatar", myInfo.getAvatar() == null ? "" : myInfo.getAvatar());
                        applicationInfo.put("profile_url", myInfo.getProfileUrl() == null ? "" : myInfo.getProfileUrl());
                        applicationInfo.put("social_type", "si");
                        applicationInfo.put("type", "IMG");

                        JSONObject config = ServiceLocator.getInstance().getAppSettings().getConfig();


                        JSONObject response = GalleryUploader.upload(imagePath, category, message, safe, applicationInfo, config, ServiceLocator.getInstance().getContext().getString(R.string.error_network));

                        // Success needs "error" equal to 0 and "message" equal to "ok". Any other
                        // response ends publish without a post or any message to the user.
                        if (response != null && response.has("error") && response.getInt("error") == 0) {
                            if (response.has("message") && "ok".equals(response.getString("message"))) {

                                final String id = response.getJSONObject("item").getString("id");

                                // Three separate commits save the safe-content choice, the item
                                // code (which hides the gallery option for this item later) and
                                // the gallery item id.
                                prefs.edit().putBoolean("enable_safe_content_key", safeContentBox.isChecked()).commit();
                                prefs.edit().putString("upload_item_code_key", itemCode).commit();
                                prefs.edit().putString("upload_item_id", id).commit();

                                // The item's JSON may supply a "url"; without one, the item page
                                // on the gallery host is used as the picture.
                                JSONObject itemJson = HttpUtils.getJson("http://photoshare.example/items/"
                                        + id + "/json");

                                String url = itemJson.has("url")
                                        ? itemJson.getString("url") : ("http://photoshare.example/items/"
                                        + id);

                                // The second argument becomes the post link, so the link points at
                                // the user's item page rather than at the picture.
                                postToWall(url, "http://photoshare.example/user/"
                                        + ServiceLocator.getInstance().getUser().getId() + "/item/" + id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The default base URL is replaced by the config's "upload_base_url" when that key
                // is present.
                String baseUrl = "http://photoshare.example";
                String extraParams = "=1&appName=" + appShortName;

                try {
                    if (ServiceLocator.getInstance() != null && ServiceLocator.getInstance().getAppSettings() != null) {
                        JSONObject config = ServiceLocator.getInstance().getAppSettings().getConfig();
                        if (config != null) {
                            if (config.has("upload_base_url")) {
                                baseUrl = config.optString("upload_base_url", "http://photoshare.example/");
                            }
                        }

                        String uploadResponse;
                        // The file is streamed to the base URL plus the upload path, with
                        // extraParams and a ".jpg" suffix handed to uploadFile.
                        uploadResponse = HttpUtils.uploadFile(new FileInputStream(imagePath), baseUrl + "/ups/upload.php", extraParams, ".jpg");

                        Logger.debug(logTag,"upload response ::: " + uploadResponse);
                        if (uploadResponse != null) {
                            JSONObject generalResponse = new JSONObject(uploadResponse);

                            if (generalResponse.getString("status").equals("ok")) {
                                // The path is built from the base, the app short name and the
                                // returned imageUrl. For example, "x.jpg" with app "app" becomes
                                // base/ups/data/app/x.jpg.
                                String uploadedPath = baseUrl + "/ups/data/" + appShortName + "/" + generalResponse.getString("imageUrl");
                                postToWall(uploadedPath, null);
                            }
                        }
                    } else {
                        // Without the service locator or app settings nothing is uploaded, and
                        // WallPostAppDataRunnable runs on the UI thread.
                        runOnUiThread(new WallPostAppDataRunnable(this));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                // Without a network, the progress dialog is dismissed and the no-network dialog is
                // shown.
                DialogUtils.dismissDialog(FacebookWallPostActivity.this, progressDialog);
                ErrorDialogs.showNoNetwork(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * imagePath is both the picture and the source of the post, and the link is itemLink when
     * given, else the picture.
     */
    private void postToWall(String imagePath, String itemLink) {
        final Bundle data = new Bundle();

        data.putString("picture", imagePath);
        data.putString("source", imagePath);
        data.putString("link", itemLink != null ? itemLink : imagePath);
        data.putString("name", "View on " + getString(R.string.app_name_full));
        data.putString("caption", "photoeditor.example");
        data.putString("description", "Taken with an Android device.");

        if (!message.contains(getString(R.string.site_website))) {
            // The site link and a tracking query are appended unless already present. For example,
            // "Hi" becomes "Hi", a newline, then the site link with "?c=fbwall&n=" and the app id.
            message += "\n" + getString(R.string.site_website) + "?c=fbwall&n=" + getString(R.string.app_name_id);
        }

        if (!"".equals(message.trim())) {
            data.putString("message", message);
        }

        // With no friendId the post goes to the user's own feed, otherwise to that friend's feed.
        // WallPostRequestListener handles the response in both cases.
        if (friendId == null) {
            graphRequester.request("me/feed", data, "POST", new WallPostRequestListener(this), null);
        } else {
            graphRequester.request(friendId + "/feed", data, "POST", new WallPostRequestListener(this), null);
        }
    }

    /**
     * Logs in a different gallery user
     */
    final void launchLogin() {


        // Without a network, WallPostNoNetworkRunnable runs on the UI thread and login is not
        // started.
        if (!HttpUtils.isNetworkAvailable(getApplicationContext())) {
            runOnUiThread(new WallPostNoNetworkRunnable(this));
            return;
        }
        // Reuses this activity's own intent, keeping all its extras, and retargets it by class
        // name. Later getIntent calls on this activity return the changed intent.
        final Intent i = getIntent();
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setClassName(getPackageName(),
                "com.taldetor.android.api.activity.LoginFragmentActivity");
        i.putExtra("from", FacebookWallPostActivity.class.getName());
        // "invalid" is sent when the user has no Facebook token.
        i.putExtra("fbToken", ServiceLocator.getInstance().getUser().getFacebookToken() == null
                ? "invalid" : ServiceLocator.getInstance().getUser().getFacebookToken());
        //Pass in all the parameters that we need
        i.putExtra("fbAppId", appId);
        i.putExtra("fbAppName", getString(R.string.app_name_full));
        i.putExtra("fApiKey", getString(R.string.flurry_api_key));
        i.putExtra("fApiSecret", getString(R.string.flurry_api_secret));
        i.putExtra("twitterConsumer", getString(R.string.twitter_consumer_key));
        i.putExtra("twitterConsumerSecret", getString(R.string.twitter_consumer_secret));
        i.putExtra("appGalleryName", getString(R.string.album_name));

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 16 is the case that onActivityResult handles.
        startActivityForResult(i, 16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:

                    // After login, the gallery upload runs again, on a worker thread as publish
                    // does. The screen then closes with RESULT_OK whatever the upload returns.
                    new Thread() {
                        public void run() {
                            try {
                                //Upload to the gallery

                                int safe = safeContentBox.isChecked() ? 0 : 1;

                                //remove any references to the site link
                                if (message.contains(getString(R.string.site_website))) {
                                    message = message.replace(getString(R.string.site_website), "");
                                }

                                UserInfo myInfo = ServiceLocator.getInstance().getUser();

                                JSONObject applicationInfo = new JSONObject();
                                applicationInfo.put("id", myInfo.getId());
                                // In this rerun, a null or "player_" username is sent as
                                // "galleryfan".
                                applicationInfo.put("uname", myInfo.getUsername() == null || myInfo.getUsername().startsWith("player_") ? "galleryfan" : myInfo.getUsername());
                                applicationInfo.put("name", myInfo.getName() == null ? "" : myInfo.getName());
                                applicationInfo.put("avatar", myInfo.getAvatar() == null ? "" : myInfo.getAvatar());
                                applicationInfo.put("profile_url", myInfo.getProfileUrl() == null ? "" : myInfo.getProfileUrl());
                                applicationInfo.put("social_type", "si");
                                applicationInfo.put("type", "IMG");

                                JSONObject config = ServiceLocator.getInstance().getAppSettings().getConfig();


                                JSONObject response = GalleryUploader.upload(imagePath, category, message, safe, applicationInfo, config, ServiceLocator.getInstance().getContext().getString(R.string.error_network));

                                // Success is only logged; only JSONException is caught inside the
                                // thread.
                                if (response != null && response.has("error") && response.getInt("error") == 0) {
                                    if (response.has("message") && "ok".equals(response.getString("message"))) {
                                        Log.d(logTag, " Upload to Photo Gallery - success");
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }.start();

                    // The screen finishes at once, while the thread keeps reading this activity's
                    // checkbox and message fields.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }//End if(resultCode == RESULT_OK)

        // A cancelled login still ends the screen with RESULT_OK, the same as a completed one.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 16:
                    Log.d(logTag, " Upload to Photo Gallery - canceled");
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.w(logTag, "Finishing WallPostActivity");
            // Back returns result 1, which differs from both RESULT_OK (-1) and RESULT_CANCELED
            // (0).
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null) {
            // The background is cleared before recycle so the view never draws a recycled bitmap.
            photoView.setBackgroundDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}
