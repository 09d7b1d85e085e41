package com.taldetor.android.ui.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

import com.taldetor.android.Logger;
import garteto.util.AppConfig;
import garteto.util.AppUtils;
import garteto.util.BitmapLoader;
import garteto.utils.ConnectivityChecker;
import garteto.common.DialogUtils;
import garteto.util.EventTracker;
import garteto.utils.FeatureFlags;
import garteto.common.HttpUtils;
import garteto.utils.ShareDialog;
import garteto.utils.TrackingHelper;
import garteto.services.ServiceLocator;
import garteto.share.ShareListener;

/**
 * Passes itself, with a request code, to the PicsinShareApi calls. Those codes are the ones
 * onActivityResult later switches on, so a new share target needs a matching case there.
 */
public class SaveExportActivity extends Activity implements ShareListener {

    /**
     * Prefix for every log line from this class; getSimpleName makes it "SaveExportActivity - ".
     */
    public static final String logPrefix = SaveExportActivity.class.getSimpleName() + " - ";

    // Intent attributes
    String appType = null;
    /**
     * appType and appUid come from intent extras and are only used to build campaign parameters
     * for ShareDialog prompts.
     */
    String appUid  = null;

    String fileExtension    = null;
    /**
     * Defaults to PNG. showSaveDialog switches it to JPEG when the file extension is .jpg or
     * .jpeg.
     */
    String imageFormat      = "PNG";
    String subject          = null;
    String body             = null;
    /**
     * Comes from the intent data or, failing that, is built from filePath. showSaveDialog takes
     * the default file name and the extension from its last path segment, so it must be non-null
     * before that dialog opens.
     */
    Uri fileUri             = null;
    /**
     * Decoded lazily by prepareUpload, at most 640 by 640, and kept for later calls so the file is
     * decoded once per activity.
     */
    Bitmap thumbnail        = null;
    /**
     * Absolute path of the image handed to every upload and share call. The fileAbsolutePath extra
     * takes priority over the path of the data URI.
     */
    String filePath         = null;
    String fbAppId          = null;
    String fbAppName        = null;
    String flickrApiKey     = null;
    String flickrApiSecret  = null;
    /**
     * Optional extra. It is replaced by the logged-in user's access token when request code 80 or
     * 81 returns RESULT_OK.
     */
    String fbToken          = null;

    String twitterConsumer
                            = null;
    String twitterConsumerSecret
                            = null;
    private String dropboxConsumerKey
                            = null;
    private String dropboxConsumerSecret
                            = null;
    private String foursquareClientId
                            = null;
    private String foursquareClientSecret
                            = null;
    String picsInGalleryCategory
                            = null;
    /**
     * Random per-activity code. The share methods compare it with the preference
     * "upload_item_code_key" to tell whether the stored upload_item_id belongs to an upload made
     * from this activity.
     */
    String uploadItemCode   = null;

    /**
     * -1 means no minimum: any installed versionCode of 0 or more passes the check in
     * isPicsinInstalled.
     */
    private int picsinMinimumVersion = -1;

    /**
     * One progress dialog shared by uploads and exports. onActivityResult dismisses it for any
     * result, and its cancel listener is set in onCreate.
     */
    ProgressDialog progressDialog   = null;
    /**
     * Created on first use by getSinPreferences; use that method rather than the field.
     */
    SharedPreferences sharedPreferences = null;

    /**
     * This activity, kept as a Context for dialogs, toasts and the plugin checks.
     */
    Activity activity               = this;

    /**
     * Package names of resolved image-send targets, appended in both list passes, so a name can
     * appear twice. It is only used with contains(), to keep appList entries from repeating a
     * resolved app.
     */
    private ArrayList sharedPackageNames = new ArrayList();
    /**
     * Entries are HashMaps read with the keys app_package, app_name and app_icon (an Integer
     * drawable resource).
     */
    private ArrayList appList            = new ArrayList();

    private List shareTargets;
    Bitmap.CompressFormat compressFormat = null;

    /**
     * fileNameField and the two spinners are set each time showSaveDialog inflates its layout.
     */
    EditText fileNameField          = null;
    Spinner folderSpinner           = null;
    Spinner formatSpinner           = null;

    /**
     * Set by showSaveDialog. collectFolders uses its name to cut stored paths down to
     * storage-relative ones, so the scan must not run before it is set.
     */
    File externalStorageDir         = null;

    /**
     * folderNames and folderPaths both start with subFolderName, added in onCreate. collectFolders
     * appends only to folderPaths, as paths relative to the storage root.
     */
    ArrayList folderNames           = new ArrayList();
    ArrayList folderPaths           = new ArrayList();

    /**
     * showContactIcon adds a trailing contact-icon section; showPicsin, true unless the extra says
     * otherwise, gates one service entry and is passed to the gallery and feed calls.
     */
    private boolean showContactIcon = false;
    private boolean showPicsin      = true;

    String appGalleryName           = null;
    /**
     * Default save folder under external storage. showSaveDialog creates it and preselects it in
     * the folder spinner.
     */
    private String subFolderName    = null;

    /**
     * Default package for the gallery app, replaced in onCreate when the app config has a
     * picsin_package setting.
     */
    String picsinPackage            = "com.picsart.studio";
    private String appPackage       = null;

    /**
     * Built in onCreate and used by the ShareDialog shown when request code 79 is cancelled.
     * setAsContactPhoto builds its own local value instead.
     */
    String campaignParams           = null;

    // Share apps listed first, by package name
    static String[] knownPackages = {"com.facebook.katana", "com.twitter.android", "com.instagram.android",
            "com.whatsapp", "com.google.android.gm"};

    // Packages not listed again among the other apps
    static String[] fallbackPackages = {"com.facebook.katana", "com.twitter.android", "com.instagram.android",
            "com.whatsapp", "com.google.android.gm", "com.dropbox.android", "com.joelapenna.foursquared",
            "com.android.bluetooth"};

    // Folders the save dialog does not offer
    static String[] excludedPaths = {"/Android/", "LOST.DIR", "/."};

    /**
     * Order matters here: tracking and the progress dialog are set up before anything else, then
     * config and intent extras are read, then the list is built. A missing required extra throws
     * IllegalStateException before any layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrackingHelper.attach(this);
        TrackingHelper.start(this);

        // Cancelable, so the user can back out of a long upload; the listener receives this
        // activity to react to the cancel.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));

        // The package override applies only when both the app config and its settings object exist
        // and the key is present. Otherwise the field default stays.
        if (ServiceLocator.getInstance().getAppConfig() != null) {
            JSONObject sinAppInfo = ServiceLocator.getInstance().getAppConfig().getSettings();
            if (sinAppInfo != null) {
                if (sinAppInfo.has("picsin_package")) {
                    picsinPackage = sinAppInfo.optString("picsin_package", "com.picsart.studio");
                }
            }
        }
        // Campaign query string: a "from" value joined from two string resources with an
        // underscore, followed by fixed destination, campaign and action parameters.
        campaignParams = "from=" + getString(2131099663) + "_" + getString(2131099661)
                + "&to=picsinstudio&campaign=export&action=1";

        // An analytics failure is swallowed so it cannot stop the screen from opening.
        try {
            EventTracker.getInstance(this).logEvent("show_dialog_export");
        } catch(Exception e) {
            // ignore
        }

        Intent intent = getIntent();

        // Each optional extra replaces the field default only when present. Without a showPicsin
        // extra, for example, showPicsin stays true.
        if(intent.hasExtra("showContactIcon")) {
            this.showContactIcon = intent.getBooleanExtra("showContactIcon", false);
            Logger.debug(logPrefix, "onCreate() - showContactIcon:", this.showContactIcon);
        }

        if (intent.hasExtra("showPicsin")) {
            this.showPicsin = intent.getBooleanExtra("showPicsin", true);
            Logger.debug(logPrefix, "onCreate() - showPicsin:", this.showPicsin);
        }

        if(intent.hasExtra("appGalleryName")) {
            this.appGalleryName = intent.getStringExtra("appGalleryName");
            Logger.debug(logPrefix, "onCreate() - appGalleryName:", this.appGalleryName);
        }

        if(intent.hasExtra("appType")) {
            this.appType = intent.getStringExtra("appType");
            Logger.debug(logPrefix, "onCreate() - appType:", this.appType);
        }

        if(intent.hasExtra("appUID")) {
            this.appUid = intent.getStringExtra("appUID");
            Logger.debug(logPrefix, "onCreate() - appUID:", this.appUid);
        }

        if(intent.hasExtra("subject")) {
            this.subject = intent.getStringExtra("subject");
            Logger.debug(logPrefix, "onCreate() - subject:", this.subject);
        }

        if(intent.hasExtra("body")) {
            this.body = intent.getStringExtra("body");
            Logger.debug(logPrefix, "onCreate() - body:", this.body);
        }

        if(intent.hasExtra("subFolderName")) {
            this.subFolderName = intent.getStringExtra("subFolderName");
            Logger.debug(logPrefix, "onCreate() - subFolderName:", this.subFolderName);
        }

        if(intent.hasExtra("fileAbsolutePath")) {
            this.filePath = intent.getStringExtra("fileAbsolutePath");
            Logger.debug(logPrefix, "onCreate() - fileAbsolutePath:", this.filePath);
        }

        if(intent.getData() != null) {
            this.fileUri = intent.getData();
            if(this.filePath == null || "".equals(this.filePath)) {
                filePath = this.fileUri.getPath();
            }
            Logger.debug(logPrefix, "onCreate() - uri:", this.fileUri);
        }
        // With only a path given, a file URI is built from it. With neither a path nor data, both
        // fields stay null.
        if(this.fileUri == null && this.filePath != null) {
            this.fileUri = Uri.fromFile(new File(this.filePath));
        }

        // The Flickr key and secret, the Facebook app id and name, the Twitter consumer pair, the
        // gallery category and the Dropbox key pair are required. Any of these nine missing throws
        // IllegalStateException from onCreate.
        if(intent.hasExtra("fApiKey")) {
            this.flickrApiKey = intent.getStringExtra("fApiKey");
            Logger.debug(logPrefix, "onCreate() - fApiKey: ", this.flickrApiKey);
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("fApiSecret")) {
            this.flickrApiSecret = intent.getStringExtra("fApiSecret");
            // Secret values are logged as "***" rather than their contents.
            Logger.debug(logPrefix, "onCreate() - fApiSecret: ", "***");
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("fbAppId")) {
            this.fbAppId = intent.getStringExtra("fbAppId");
            Logger.debug(logPrefix, "onCreate() - fbAppId: ", this.fbAppId);
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("fbAppName")) {
            this.fbAppName = intent.getStringExtra("fbAppName");
            Logger.debug(logPrefix, "onCreate() - fbAppName: ", this.fbAppName);
        }
        else
            throw new IllegalStateException();

        // The Facebook token, the package name, the Foursquare pair and the minimum version are
        // optional and keep their defaults when absent.
        if(intent.hasExtra("fbToken")) {
            this.fbToken = intent.getStringExtra("fbToken");
            Logger.debug(logPrefix, "onCreate() - fbToken: ", "***");
        }

        if(intent.hasExtra("package")) {
            this.appPackage = intent.getStringExtra("package");
            Logger.debug(logPrefix, "onCreate() - appPackage: ", this.appPackage);
        }

        if(intent.hasExtra("twitterConsumer")) {
            this.twitterConsumer = intent.getStringExtra("twitterConsumer");
            Logger.debug(logPrefix, "onCreate() - twitterConsumer: ", this.twitterConsumer);
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("twitterConsumerSecret")) {
            this.twitterConsumerSecret = intent.getStringExtra("twitterConsumerSecret");
            Logger.debug(logPrefix, "onCreate() - twitterConsumerSecret: ", "***");
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("picsInGalleryCategory")) {
            this.picsInGalleryCategory = intent.getStringExtra("picsInGalleryCategory");
            Logger.debug(logPrefix, "onCreate() - picsInGalleryCategory: ", this.picsInGalleryCategory);
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("dropboxConsumerKey")) {
            this.dropboxConsumerKey = intent.getStringExtra("dropboxConsumerKey");
            Logger.debug(logPrefix, "onCreate() - dropboxConsumerKey: ", this.dropboxConsumerKey);
        }
        else
            throw new IllegalStateException();

        if(intent.hasExtra("dropboxConsumerSecret")) {
            this.dropboxConsumerSecret = intent.getStringExtra("dropboxConsumerSecret");
            Logger.debug(logPrefix, "onCreate() - dropboxConsumerSecret: ", "***");
        }
        else
            throw new IllegalStateException();

        // The keys are spelled "foursquareClinetId" and "foursquareClinetSecret", so a caller must
        // use exactly these names. Both must be non-null for the Foursquare entry added further
        // down.
        if(intent.hasExtra("foursquareClinetId")) {
            this.foursquareClientId = intent.getStringExtra("foursquareClinetId");
            Logger.debug(logPrefix, "onCreate() - foursquareClientId: ", this.foursquareClientId);

        }

        if(intent.hasExtra("foursquareClinetSecret")) {
            this.foursquareClientSecret = intent.getStringExtra("foursquareClinetSecret");
            Logger.debug(logPrefix, "onCreate() - foursquareClientSecret: ", "***");
        }

        if (intent.hasExtra("picsinMinimumRequiredVersion")) {
            picsinMinimumVersion = intent.getIntExtra("picsinMinimumRequiredVersion", -1);
        }

        // UploadTask starts with three zero arguments before the layout is set. Next,
        // uploadItemCode gets 130 random bits written in base 32, at most 26 digits, since 130 / 5
        // = 26.
        UploadTask task = new UploadTask(this);
        task.execute(0, 0, 0);

        // Random generation of upload item code
        uploadItemCode = new BigInteger(130, new SecureRandom()).toString(32);

        setContentView(2130903099);

        final ListView shareListView = (ListView) findViewById(2131493210);

        // Headers split the list into sections. Items appear in the order they are added, so the
        // code below fixes the on-screen order.
        ShareMenuAdapter menuAdapter = new ShareMenuAdapter();

        menuAdapter.addHeader(new ShareHeaderItem(this, getString(2131100127)));
        // Seeds both folder lists with subFolderName so it sits at index 0 and is preselected in
        // the save dialog.
        folderPaths.add(subFolderName);
        folderNames.add(subFolderName);

        ShareMenuItem item = new ShareMenuItem(this, getString(2131100132));
        item.setIconResource(2130837825);
        item.setOnClickListener(new ShareClickListener(this));
        menuAdapter.addItem(item);

        item = new ShareMenuItem(this, getString(2131100133));
        item.setIconResource(2130837826);
        item.setOnClickListener(new FacebookClickListener(this));
        menuAdapter.addItem(item);

        menuAdapter.addHeader(new ShareHeaderItem(this, getString(2131100128)));

        if (showPicsin) {
            item = new ShareMenuItem(this, getString(2131099994));
            item.setIconResource(2130837734);
            item.setOnClickListener(new ContactClickListener(this));
            menuAdapter.addItem(item);
        }

        item = new ShareMenuItem(this, getString(2131099687));
        item.setIconResource(2130837617);
        item.setOnClickListener(new DropboxClickListener(this));
        menuAdapter.addItem(item);

        item = new ShareMenuItem(this, getString(2131099991));
        item.setIconResource(2130837632);
        item.setOnClickListener(new FoursquareClickListener(this));
        // The item and its listener are built either way, but the item is added only when the
        // Foursquare feature flag is on.
        if (FeatureFlags.isFoursquareEnabled())
            menuAdapter.addItem(item);

        item = new ShareMenuItem(this, getString(2131099992));
        item.setIconResource(2130837733);
        item.setOnClickListener(new TwitterClickListener(this));
        menuAdapter.addItem(item);

        item = new ShareMenuItem(this, getString(2131099688));
        item.setIconResource(2130837870);
        item.setOnClickListener(new EmailClickListener(this));
        menuAdapter.addItem(item);

        // Checks the Dropbox credentials for non-null, not just for presence, since getStringExtra
        // can still return null for a key that exists.
        if(dropboxConsumerKey != null && dropboxConsumerSecret != null) {
            item = new ShareMenuItem(this, getString(2131099995));
            item.setIconResource(2130837610);
            item.setOnClickListener(new DropboxShareListener(this));
            menuAdapter.addItem(item);
        }

        if(foursquareClientId != null && foursquareClientSecret != null) {
            item = new ShareMenuItem(this, getString(2131099996));
            item.setIconResource(2130837636);
            item.setOnClickListener(new FoursquareShareListener(this));
            menuAdapter.addItem(item);
        }

        item = new ShareMenuItem(this, getString(2131099997));
        item.setIconResource(2130837869);
        item.setOnClickListener(new PicsinFeedListener(this));
        menuAdapter.addItem(item);

        item = new ShareMenuItem(this, getString(2131099998));
        item.setIconResource(2130837516);
        item.setOnClickListener(new OtherShareListener(this));
        menuAdapter.addItem(item);

        item = new ShareMenuItem(this, getString(2131099999));
        item.setIconResource(2130837882);
        item.setOnClickListener(new ContactPhotoListener(this));
        menuAdapter.addItem(item);

        menuAdapter.addHeader(new ShareHeaderItem(this, getString(2131100129)));
        PackageManager manager = getPackageManager();
        // && short-circuits, so getDeviceId is called only after READ_PHONE_STATE is confirmed
        // granted for this package. The phone entry needs both the permission and a non-null
        // device id.
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == PackageManager.PERMISSION_GRANTED
                && tm.getDeviceId() != null) {
            item = new ShareMenuItem(this, getString(2131099689));
            item.setIconResource(2130837835);
            item.setOnClickListener(new PhoneShareListener(this));
            menuAdapter.addItem(item);
        }

        Intent intentToMatch = new Intent(Intent.ACTION_SEND, null);
        intentToMatch.addCategory(Intent.CATEGORY_DEFAULT);
        intentToMatch.setDataAndType(null, "image/*");
        Intent shareIntent   = new Intent(Intent.ACTION_SEND);

        shareTargets = this.getPackageManager().queryIntentActivities(intentToMatch, PackageManager.MATCH_DEFAULT_ONLY);

        // First pass: add a resolved activity when its package is in knownPackages, unless this
        // app's own package name contains that entry. Items follow resolver order, not the array's
        // order, and an app with several matching activities gets one item per activity.
        for(int i=0; i<shareTargets.size(); i++){

            ResolveInfo info = (ResolveInfo)shareTargets.get(i);

            this.sharedPackageNames.add(info.activityInfo.packageName);
            Logger.print(logPrefix + " - " + info.activityInfo.packageName);
            for(int j=0; j<knownPackages.length; j++){
                if(knownPackages[j].equals(info.activityInfo.packageName) && !getPackageName().contains(knownPackages[j])){
                    item = new ShareMenuItem(this, (String)info.activityInfo.loadLabel(getPackageManager()));
                    item.setIconDrawable(info.activityInfo.loadIcon(getPackageManager()));
                    item.setOnClickListener(new ResolvedAppListener(this,shareIntent,info));
                    menuAdapter.addItem(item);
                }
            }
        }
        menuAdapter.addHeader(new ShareHeaderItem(this, getString(2131100131)));

        // Second pass: every resolved activity outside this app and outside fallbackPackages. That
        // array holds all of knownPackages, so apps listed in the first pass are not listed again
        // here.
        for(int i=0; i<shareTargets.size(); i++){

            ResolveInfo info = (ResolveInfo)shareTargets.get(i);

            if(!getPackageName().equals(info.activityInfo.packageName)){
                this.sharedPackageNames.add(info.activityInfo.packageName);
                Logger.print(logPrefix + " - " + info.activityInfo.packageName);
                boolean allow = true;
                for(int j=0; j<fallbackPackages.length; j++){
                    if(fallbackPackages[j].equals(info.activityInfo.packageName)){
                        allow = false;
                        break;
                    }
                }

                if(allow){

                    item = new ShareMenuItem(this, (String)info.activityInfo.loadLabel(getPackageManager()));
                    item.setIconDrawable(info.activityInfo.loadIcon(getPackageManager()));
                    item.setOnClickListener(new FallbackAppListener(this, shareIntent, info));
                    menuAdapter.addItem(item);
                }
            }
        }

        // Adds appList entries only when their package is neither a resolved share target nor this
        // app, so no app is listed twice.
        for(int i=0; i<appList.size(); i++){

            HashMap app = (HashMap)appList.get(i);

            if(!this.sharedPackageNames.contains((String)app.get("app_package")) && !getPackageName().equals((String)app.get("app_package"))){
                item = new ShareMenuItem(this, (String)app.get("app_name"));
                item.setIconResource(((Integer)app.get("app_icon")).intValue());
                item.setOnClickListener(new SavedAppListener(this, app));
                menuAdapter.addItem(item);
            }
        }

        // Contact-icon section, added only when the showContactIcon extra was true.
        if(this.showContactIcon){
            menuAdapter.addHeader(new ShareHeaderItem(this, getString(2131100130)));

            item = new ShareMenuItem(this, "Contact Icon");
            item.setIconResource(2130837824);
            item.setOnClickListener(new ContactIconListener(this));
            menuAdapter.addItem(item);
        }

        menuAdapter.setItemsEnabled(true);
        shareListView.setAdapter(menuAdapter);
    }

    /**
     * Lazily opens the private preferences file named "sinPref_" plus the short app name, whose
     * string resource is looked up by name. Later calls return the same instance.
     */
    final SharedPreferences getSinPreferences() {
        if(this.sharedPreferences == null) {
            this.sharedPreferences = getSharedPreferences("sinPref_" + getString(AppConfig.getStringId(getApplicationContext(), "app_name_short")), Context.MODE_PRIVATE);
        }
        return this.sharedPreferences;
    }

    /**
     * Substring test against each entry. For example, "/mnt/sdcard/Android/data" contains
     * "/Android/" and returns true, and "/." matches any path with a dot-prefixed segment.
     */
    private boolean isExcludedPath(String absolutePath){

        boolean result = false;
        for(int i=0; i<excludedPaths.length; i++){
            if(absolutePath.contains(excludedPaths[i]))
                result = true;
        }

        return result;
    }

    /**
     * Depth-first walk: a folder is recorded and descended into only if it is a visible directory
     * with no dot in its name and no excluded substring. Recursion depth equals folder depth.
     */
    private void collectFolders(final Observer observer, final File rootFolder) {
        final String name = rootFolder.getName();
        final String path = rootFolder.getPath();

        if(rootFolder.isDirectory() && !rootFolder.isHidden() && !name.contains(".") && !isExcludedPath(path)) {
            // Keeps the part after the first "<storage dir name>/". With storage /mnt/sdcard, the
            // path /mnt/sdcard/DCIM/Camera gives root "sdcard/" and stores "DCIM/Camera".
            final String root = externalStorageDir.getName()+"/";
            String internalPath = path.substring(path.indexOf(root)+root.length(),path.length());

            // Skips paths already listed. Each new path sends the whole folderPaths list to the
            // observer, and it is the same list object each time.
            if(!this.folderPaths.contains(internalPath)) {
                this.folderPaths.add(internalPath);
                observer.update(null, this.folderPaths);
            }

            // listFiles returns null for unreadable folders, so those are skipped rather than
            // walked.
            final File[] folders = rootFolder.listFiles();
            if (folders != null) {
                for (File folder : folders) {
                    if(folder != null)
                        collectFolders(observer, folder);
                }
            }
        }
    }

    /**
     * Collects the root folder and all its sub folders and reports the growing
     * folder list to the observer each time a new folder is found.
     */
    final void scanFolders(final Observer observer, final File rootFolder) {
        // Walks the folders only when ConnectivityChecker reports available; otherwise it shows a
        // toast and reports nothing. The walk runs on the caller's thread, with observer updates
        // made synchronously.
        if(!ConnectivityChecker.isAvailable()){
            AppUtils.showToast(this, getString(2131099719));
        }
        else{
            collectFolders(observer, rootFolder);
        }
    }

    /**
     * Builds the save dialog: file name, format and folder fields, with a background scan filling
     * the folder choices. fileUri must be non-null, and externalStorageDir is set first because
     * the scan depends on it.
     */
    public void showSaveDialog() {
        externalStorageDir = Environment.getExternalStorageDirectory();
        AlertDialog saveDialog  = new AlertDialog.Builder(activity).create();
        saveDialog.setTitle(2131100102);

        LayoutInflater inflater = getLayoutInflater();
        View layout             = inflater.inflate(2130903101, null);

        fileNameField           = (EditText) layout.findViewById(2131493217);
        // Default name is the last segment minus its final four characters. For example,
        // "photo.png" becomes "photo".
        fileNameField.setText(fileUri.getLastPathSegment().substring(0, fileUri.getLastPathSegment().length()-4));

        fileNameField.setOnClickListener(new EditTextClickListener(this));

        ShareFormatAdapter formatAdapter = new ShareFormatAdapter(this);
        formatSpinner = (Spinner) layout.findViewById(2131493221);
        formatSpinner.setAdapter(formatAdapter);

        String lastSegment = fileUri.getLastPathSegment();
        // Extension includes the dot, such as ".png". With no dot in the segment it is the empty
        // string.
        fileExtension = lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";

        // The case-insensitive match selects spinner position 1 and JPEG. Otherwise position 0 and
        // the PNG default stay.
        if(fileExtension.toLowerCase().equals(".jpg") || fileExtension.toLowerCase().equals(".jpeg")){
            formatSpinner.setSelection(1);
            imageFormat   = "JPEG";
        }

        folderSpinner = (Spinner) layout.findViewById(2131493220);
        // Creates the default folder, one level deep, under the storage root; an existing folder
        // is left as is.
        File newDir   = new File(externalStorageDir, subFolderName);
        newDir.mkdir();
        FolderAdapter folderAdapter = new FolderAdapter(this);
        folderSpinner.setAdapter(folderAdapter);

        // Preselects the position whose name equals subFolderName; onCreate placed it at index 0.
        for(int i=0; i<folderNames.size(); i++){
            String folder = (String)folderNames.get(i);
            if(folder.equals(subFolderName)){
                folderSpinner.setSelection(i);
                break;
            }
        }

        LinearLayout shareContainer = (LinearLayout) layout.findViewById(2131493219);

        shareContainer.setOnClickListener(new FolderClickListener(this));
        // The folder scan runs on its own thread while the dialog is shown, so the folder list can
        // still be growing when the user looks at it.
        DirectoryScanThread scanThread = new DirectoryScanThread(this);
        scanThread.start();

        // setButton and setButton2 attach the positive and negative actions; both listeners get
        // the dialog so they can close it.
        saveDialog.setButton(getString(2131099684), new PositiveButtonListener(this,saveDialog));

        saveDialog.setButton2(getString(2131099700), new NegativeButtonListener(this,saveDialog));

        saveDialog.setView(layout);

        // Skips showing when the activity is finishing, since a dialog window cannot be attached
        // to an activity that is going away.
        if (!isFinishing())
            saveDialog.show();
    }

    /**
     * Saves only when external storage reports MEDIA_MOUNTED. The copy runs on SaveThread with the
     * chosen folder and name; otherwise an alert is shown.
     */
    public void saveToSdCard(final String folderName, final String fileName) {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            Logger.debug(logPrefix, "SD card installed performing save - ", fileUri.getPath());

            SaveThread saveThread = new SaveThread(this, fileName, folderName);
            saveThread.start();        }
        else {
            Logger.debug(logPrefix, "No SD card available");
            AppUtils.showAlert(activity, 2131100099);
        }
    }

    /**
     * Decodes the thumbnail once, at most 640 by 640. A decoding exception leaves it null, so no
     * upload starts. Running out of memory shows a toast and returns. With a thumbnail, the
     * progress dialog is shown and UploadRunnable runs on a new thread.
     */
    public void prepareUpload() {
        if (thumbnail == null) {
            try {
                thumbnail = BitmapLoader.decodeFile(filePath, 640, 640, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ooe) {
                AppUtils.showToastRes(activity, 2131099795);
                return;
            }
        }
        if (thumbnail != null) {
            progressDialog.setMessage(getString(2131099657));
            DialogUtils.showDialog(this, progressDialog);

            Thread uploadThread = new Thread(new UploadRunnable(this));
            uploadThread.start();
        }
    }

    /**
     * Gallery upload with request code 72, using the gallery category and the per-activity upload
     * code.
     */
    public void uploadToGallery() {
        PicsinShareApi.uploadToGallery(this.fbAppId, this.appGalleryName, this.fbAppName, this.filePath, this.picsInGalleryCategory, 72, this, this.showPicsin, this.uploadItemCode);
    }

    /**
     * Dismisses the progress dialog before starting the export thread; exceptions are only
     * printed.
     */
    public void exportToFile() {
        try{
            DialogUtils.dismissDialog(this, progressDialog);
            ExportThread exportThread = new ExportThread(this);
            exportThread.start();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Explicit intent to the Flickr OAuth activity in this package with method uploadPhoto.
     * Request code 69 leads to FlickrResultRunnable on RESULT_OK.
     */
    public void shareToFlickr() {
        Intent flickrIntent = new Intent();
        flickrIntent.addCategory(Intent.CATEGORY_DEFAULT);
        flickrIntent.setClassName(getPackageName(), "com.taldetor.android.flickr.FlickrOAuthActivity");
        flickrIntent.putExtra("fUploadedImgUrl", this.filePath);
        flickrIntent.putExtra("fApiKey", this.flickrApiKey);
        flickrIntent.putExtra("fApiSecret", this.flickrApiSecret);
        flickrIntent.putExtra("method", "uploadPhoto");
        startActivityForResult(flickrIntent, 69);
    }

    /**
     * When the stored upload code equals this activity's code, the stored item id is reused. The
     * item URL uses the user path when logged in and the plain items path otherwise, and is shared
     * with the image under code 71. Otherwise an upload starts with from = 3.
     */
    public void shareToPicsin() {
        String existingCodeStored = getSinPreferences().getString("upload_item_code_key", null);
        boolean codeMatches       = false;

        // Reuse the item already uploaded in this session when the stored code is ours
        if(existingCodeStored != null) {
            if(existingCodeStored.equals(this.uploadItemCode)) {
                codeMatches = true;
            }
        }
        if(codeMatches) {
            String uploadItemId = getSinPreferences().getString("upload_item_id", null);

            String url = null;
            if(ServiceLocator.getInstance().getUser().isLoggedIn()) {
                url = "http://gallery.example/" + "user/" + ServiceLocator.getInstance().getUser().getUsername() + "/item/" + uploadItemId;
            } else{
                url = "http://gallery.example/" + "items/" + uploadItemId;
            }
            PicsinShareApi.shareUrlWithImage(url , this.filePath, 71, this);
        }
        else{
            shareByMethod(3);
        }
    }

    /**
     * A logged-out user gets an immediate upload tagged "just_send". A logged-in user first sees a
     * dialog activity under request code 79. On RESULT_OK its "button" and "from" extras start the
     * upload; on cancel a ShareDialog is shown.
     */
    private void shareByMethod(final int from) {

        if(!ServiceLocator.getInstance().getUser().isLoggedIn()) {
            startUploadTask("just_send", from);
        }
        else {
            Intent dialogIntent = new Intent(this, SaveExportPostPicsinDialogActivity.class);
            dialogIntent.putExtra("from", from);
            dialogIntent.putExtra("picsinPackage", picsinPackage);
            dialogIntent.putExtra("picsinMinimumRequiredVersion", picsinMinimumVersion);

            startActivityForResult(dialogIntent, 79);
        }
    }

    /**
     * Feed post under request code 70. After a successful re-login, request code 80 calls this
     * method again.
     */
    public void shareToPicsinFeed() {
        PicsinShareApi.postToFeed(this.fbAppId, this.appGalleryName, this.filePath, 70, this, this.showPicsin, this.uploadItemCode);
    }

    /**
     * Gallery post under request code 70, with the remaining optional arguments left null or
     * false.
     */
    public void shareToPicsinGallery() {
        PicsinShareApi.postToGallery(this.fbAppId, this.appGalleryName, this.filePath, this.picsInGalleryCategory, null, null, null, false, 70, this, this.showPicsin, this.uploadItemCode);
    }

    /**
     * Dropbox, Foursquare and other-app shares use request codes 74, 75 and 76. For 75 and 76, a
     * cancel can carry an errorMessage extra.
     */
    public void shareToDropbox() {
        PicsinShareApi.shareToDropbox(this.dropboxConsumerKey, this.dropboxConsumerSecret, this.filePath, 74, this);
    }

    public void shareToFoursquare() {
        PicsinShareApi.shareToFoursquare(this.foursquareClientId, this.foursquareClientSecret, this.filePath, 75, this);
    }

    public void shareToOther() {
        PicsinShareApi.shareToOther(this.filePath, 76, this);
    }

    /**
     * Same reuse test as shareToPicsin, but it shares only the item link, under code 77. It falls
     * back to an upload with from = 2.
     */
    public void shareToPicsinItem() {
        String existingCodeStored = getSinPreferences().getString("upload_item_code_key", null);
        boolean codeMatches       = false;

        if(existingCodeStored != null) {
            if(existingCodeStored.equals(this.uploadItemCode)) {
                codeMatches = true;
            }
        }
        if(codeMatches) {
            String uploadItemId = getSinPreferences().getString("upload_item_id", null);
            String url = null;
            if(ServiceLocator.getInstance().getUser().isLoggedIn()) {
                url = "http://gallery.example/" + "user/" + ServiceLocator.getInstance().getUser().getUsername() + "/item/" + uploadItemId;
            } else{
                url = "http://gallery.example/" + "items/" + uploadItemId;
            }
            PicsinShareApi.shareItemLink(url, 77, this);
        }
        else{
            shareByMethod(2);
        }
    }

    /**
     * The local campaign string, built from appType and appUid, shadows the field for the install
     * prompt. When the plugin package is installed, an explicit intent passes the file URI,
     * subject and body; otherwise ShareDialog asks the user to install it.
     */
    public void setAsContactPhoto() {
        String campaignParams = "from=" + this.appType + "_" + this.appUid + "&to=sinlib&campaign=sin_share&action=1";

        // Check if the contact plugin is installed.
        if (AppUtils.isPackageInstalled((Context) activity, "com.taldetor.android.ui")) {
            try {
                Intent contactIntent = new Intent();
                contactIntent.setAction("com.taldetor.android.ui.contact.SET_AS_CONTACT_PHOTO_ACTION");
                contactIntent.addCategory(Intent.CATEGORY_DEFAULT);
                contactIntent.setClassName("com.taldetor.android.ui", "com.taldetor.android.ui.contact.SetAsContactActivity");
                contactIntent.setData(Uri.parse("file://" + this.fileUri.getPath()));
                // CLEAR_TOP with RESET_TASK_IF_NEEDED makes the plugin activity start at the top
                // of its task rather than on an old stack.
                contactIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                contactIntent.putExtra("subject", this.subject);
                contactIntent.putExtra("body", this.body);
                contactIntent.putExtra("orientation", 0);
                Logger.debug(logPrefix, "Starting intent set as contact photo");
                startActivity(contactIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            ShareDialog shareDialog = new ShareDialog(activity, "com.taldetor.android.ui", null, "This feature using Share Plugin, Please install Share plugin from the Market.", campaignParams, this.appType, this.appUid);
            shareDialog.show();
        }
    }

    /**
     * Tweet text is the item URL, " via ", a string resource and four fixed hashtags, posted under
     * request code 73. Without a reusable upload it starts one with from = 1.
     */
    final void shareToTwitter() {
        String existingCodeStored = getSinPreferences().getString("upload_item_code_key", null);
        boolean codeMatches       = false;

        if(existingCodeStored != null)
            if(existingCodeStored.equals(this.uploadItemCode))
                codeMatches = true;
        if(codeMatches) {
            String uploadItemId = getSinPreferences().getString("upload_item_id", null);
            String url = null;
            if(ServiceLocator.getInstance().getUser().isLoggedIn())
                url = "http://gallery.example/" + "user/" + ServiceLocator.getInstance().getUser().getUsername() + "/item/" + uploadItemId;
            else
                url = "http://gallery.example/" + "items/" + uploadItemId;

            String tweetDescription = url + " via " + getString(2131099659) + " #gallery #photoeditor #photography #android";
            PicsinShareApi.shareToTwitter(this.twitterConsumer, this.twitterConsumerSecret, tweetDescription, 73, this);
        }
        else{
            shareByMethod(1);
        }
    }

    /**
     * Shares only the image file under request code 78; no upload or link is involved.
     */
    final void shareImageOnly() {
        PicsinShareApi.shareImage(this.filePath,78, this);
    }

    /**
     * Shares the reused item link directly and uses no request code. Without a reusable upload it
     * starts one with from = 0.
     */
    final void shareLink() {
        String existingCodeStored = getSinPreferences().getString("upload_item_code_key", null);
        boolean codeMatches       = false;
        if(existingCodeStored != null) {
            if(existingCodeStored.equals(this.uploadItemCode)) {
                codeMatches = true;
            }
        }
        if(codeMatches) {
            String uploadItemId = getSinPreferences().getString("upload_item_id", null);
            String url          = null;
            if(ServiceLocator.getInstance().getUser().isLoggedIn())
                url = "http://gallery.example/" + "user/" + ServiceLocator.getInstance().getUser().getUsername() + "/item/" + uploadItemId;
            else
                url = "http://gallery.example/" + "items/" + uploadItemId;

            PicsinShareApi.shareLink(activity, url);
        }
        else{
            shareByMethod(0);
        }
    }

    /**
     * Shows the progress dialog, then hands the button tag and the from code to StartUploadThread.
     * The dialog is dismissed when the next activity result arrives.
     */
    private void startUploadTask(final String buttonPressed, final int from) {
        progressDialog.setMessage(getString(2131099717));
        DialogUtils.showDialog(this, progressDialog);
        new StartUploadThread(this, buttonPressed, from).start();
    }

    // Entry points for the share and upload helpers running outside this class
    static void dispatchShareResult(SaveExportActivity activity, int from, String shortUrl) {
        activity.handleShareResult(from, shortUrl);
    }

    /**
     * Finishes the share that shareByMethod deferred, now with the short URL: 0 shares the link, 1
     * tweets, 2 shares the item link and 3 shares the link with the image. Any other value does
     * nothing.
     */
    private void handleShareResult(int from, String shortUrl) {
        switch (from) {
            case 0: {
                PicsinShareApi.shareLink(this, shortUrl);
                break;
            }
            case 1: {
                // Same tweet layout as shareToTwitter, with the short URL in place of the item
                // URL.
                String tweetDescription = shortUrl + " via " + this.getString(2131099659) + " #gallery #photoeditor #photography #android";
                PicsinShareApi.shareToTwitter(this.twitterConsumer, this.twitterConsumerSecret, tweetDescription, 73, this);
                break;
            }
            case 2: {
                PicsinShareApi.shareItemLink(shortUrl, 77, this);
                break;
            }
            case 3: {
                PicsinShareApi.shareUrlWithImage(shortUrl, this.filePath, 71, this);
                break;
            }
        }
    }

    static HashMap requestUpload(SaveExportActivity activity, String appName, boolean isShortenUrl) {
        return activity.uploadAndShorten(appName, isShortenUrl);
    }

    /**
     * Uploads the file and returns a map whose "status" is "ok" or "nok". With "ok", "shortUrl"
     * holds either the shortened link or the direct image URL, depending on isShortenUrl.
     */
    private HashMap uploadAndShorten(final String appName, final boolean isShortenUrl) {

        HashMap resultMap   = new HashMap();
        String url          = "http://gallery.example";
        String parameters   = "=1&appName=" + appName;

        try {
            JSONObject sinAppInfoJson = ServiceLocator.getInstance().getAppConfig().getSettings();

            if (sinAppInfoJson != null) {
                if (sinAppInfoJson.has("upload_base_url")) {
                    // The upload base URL can be overridden by the app config key upload_base_url;
                    // the default in the code applies otherwise.
                    url = sinAppInfoJson.optString("upload_base_url", "http://upload.gallery.example/");
                }
            }

            // Posts the file to the upload script under the base URL with a ".jpg" suffix. A null
            // response leads to "nok" below.
            String responseStr = HttpUtils.uploadFile(new FileInputStream(this.filePath), url + "/ups/upload.php", parameters, ".jpg");

            Log.i(logPrefix, "getPicsinUploadShortUrl : Upload to gallery.example Response : " + responseStr);

            if(responseStr != null) {
                JSONObject responseJson = new JSONObject(responseStr);
                // getString throws when status is missing; the catch below turns that into "nok".
                boolean success         = responseJson.getString("status").equals("ok");

                if(success)
                {
                    // Public image address: base URL, "/ups/data/", the app name, then the
                    // imageUrl returned by the server.
                    url = url + "/ups/data/" + appName + "/" + responseJson.getString("imageUrl");

                    if (isShortenUrl) {
                        // The image URL is encoded once inside the viewer link together with
                        // appPackage. The whole link is encoded again so it fits as the
                        // shortener's url parameter.
                        url = URLEncoder.encode("http://www.short.example/pic.php?url="+URLEncoder.encode(url)+"&package="+appPackage);

                        JSONObject result = HttpUtils.getJson("http://short.example/my_api.php?format=json&action=shorturl&url=" + url);

                        // statusCode is compared as text, so a numeric 200 and the string "200"
                        // both count as success.
                        if(result.has("statusCode") && "200".equals(result.get("statusCode").toString())) {
                            String shortUrl = "";
                            if (result.has("shorturl"))
                                shortUrl    = result.getString("shorturl");
                            else
                                shortUrl    = "";

                            String prefixURL = (shortUrl.contains("www")) ? "http://" : "http://www.";
                            shortUrl = prefixURL + shortUrl.substring(shortUrl.indexOf(":") + 3, shortUrl.length());

                            Logger.debug(logPrefix, "getPicsinUploadShortUrl:", shortUrl);
                            resultMap.put("status", "ok");
                            resultMap.put("shortUrl", shortUrl);
                        }
                        else{
                            resultMap.put("status", "nok");
                        }
                    }
                    else {
                        resultMap.put("status", "ok");
                        resultMap.put("shortUrl", url);
                    }
                }
                else{
                    resultMap.put("status", "nok");
                }
            }
            else{
                Logger.debug(Logger.DEFAULT_TAG, "Problem with uploading image on server : folder = " + appName);
                resultMap.put("status", "nok");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("status", "nok");
        }
        return resultMap;
    }

    /**
     * Returns true when the package is installed and its versionCode is at least
     * picsinMinimumVersion. A lower version shows a toast and returns false.
     */
    final boolean isPicsinInstalled() {
        boolean installed = false;

        if(AppUtils.isPackageInstalled((Context) activity, this.picsinPackage)) {
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.picsinPackage, 16384);
                if (pInfo.versionCode < picsinMinimumVersion) {
                    AppUtils.showToastRes(activity, 2131099734);
                    return installed;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            installed = true;
        }

        return installed;
    }

    /**
     * Dialog id 1 builds a cancelable list from an array resource handled by DialogItemListener;
     * other ids use the default handling.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
            case 1:
                dialog = (new AlertDialog.Builder(this)).setItems(2131296256, new DialogItemListener(this)).setCancelable(true).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Posts the finish work to the UI thread so it can be called from the worker threads started
     * here.
     */
    final void onShareFinished() {
        this.runOnUiThread(new ShareFinishedRunnable(this));
    }

    /**
     * Forwards the result to PicsinShareApi first, dismisses the progress dialog (errors
     * swallowed), then dispatches success and cancel results separately by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PicsinShareApi.onActivityResult(requestCode, resultCode, data);

        try{
            DialogUtils.dismissDialog(this, this.progressDialog);
        } catch(Exception e){
            e.printStackTrace();
        }
        if (resultCode == RESULT_OK) {
            Bundle bundle = null;
            // data can be null, and then bundle stays null.
            if(data != null)
                bundle = data.getExtras();

            switch (requestCode) {
                case 69: {
                    this.runOnUiThread(new FlickrResultRunnable(this));
                    break;
                }
                case 70: {
                    this.runOnUiThread(new PicsinResultRunnable(this));
                    break;
                }
                case 71: {

                    this.runOnUiThread(new PicsinGalleryResultRunnable(this));
                    break;
                }
                case 73: {
                    this.runOnUiThread(new TwitterResultRunnable(this));
                    break;
                }
                case 74: {
                    this.runOnUiThread(new DropboxResultRunnable(this));
                    break;
                }
                case 75: {
                    this.runOnUiThread(new FoursquareResultRunnable(this));
                    break;
                }
                case 76: {
                    this.runOnUiThread(new OtherResultRunnable(this));
                    break;
                }
                case 77: {
                    this.runOnUiThread(new ItemResultRunnable(this));
                    break;
                }
                case 78: {
                    this.runOnUiThread(new EmailResultRunnable(this));
                    break;
                }
                case 79: {
                    // Request code 79 expects the dialog activity to return "button" and "from"
                    // extras for the upload it starts.
                    this.startUploadTask(bundle.getString("button"), bundle.getInt("from"));
                    break;
                }
            }

            // Codes 80 and 81 take the logged-in user's access token and retry the feed post or
            // the gallery upload. With no token nothing further happens.
            if(requestCode == 80) {
                if(ServiceLocator.getInstance().getUser().getAccessToken() != null) {
                    this.fbToken = ServiceLocator.getInstance().getUser().getAccessToken();
                    this.shareToPicsinFeed();
                }
            }
            else if(requestCode == 81) {
                if(ServiceLocator.getInstance().getUser().getAccessToken() != null) {
                    this.fbToken = ServiceLocator.getInstance().getUser().getAccessToken();
                    this.uploadToGallery();
                }
            }
        }
        // Cancelled results post a matching runnable; codes without a case are ignored.
        if(resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 70: {
                    this.runOnUiThread(new PicsinFeedCancelledRunnable(this, data));
                    break;
                }
                case 71: {

                    this.runOnUiThread(new CancelledGalleryRunnable(this));
                    break;
                }
                case 73: {
                    this.runOnUiThread(new CancelledTwitterRunnable(this));
                    break;
                }
                case 74: {
                    this.runOnUiThread(new CancelledDropboxRunnable(this));
                    break;
                }
                case 75: {
                    // Codes 75 and 76 show an error only when the result carries extras; otherwise
                    // the cancel is silent.
                    if(data != null) {
                        Bundle bundle = data.getExtras();
                        if(bundle != null){
                            String errorMessage = bundle.getString("errorMessage");
                            this.runOnUiThread(new FoursquareErrorRunnable(this, errorMessage));
                        }
                    }
                    break;
                }
                case 76: {
                    if(data != null) {
                        Bundle bundle = data.getExtras();
                        if(bundle != null){
                            String errorMessage = bundle.getString("errorMessage");
                            this.runOnUiThread(new OtherErrorRunnable(this, errorMessage));
                        }
                    }
                    break;
                }
                case 77: {
                    this.runOnUiThread(new CancelledItemRunnable(this));
                    break;
                }
                case 78: {
                    this.runOnUiThread(new CancelledEmailRunnable(this));
                    break;
                }
                case 79: {
                    // Cancelling the post dialog offers the gallery app package through
                    // ShareDialog, using the campaign parameters built in onCreate.
                    String alertMessage = getString(2131100097);
                    ShareDialog shareDialog = new ShareDialog(activity, picsinPackage, null, alertMessage, this.campaignParams, this.appType, this.appUid);
                    shareDialog.show();
                    break;
                }
                // Request code 91 has only a cancel handler.
                case 91: {
                    this.runOnUiThread(new CancelledDialogRunnable(this));
                    break;
                }
            }
        }
    }
}
