/*
 * Prepares one image for upload to Facebook. It reads the app id, image path and app name from the
 * launching intent, builds a Facebook session and graph requester, and restores the saved login.
 * It then shows a thumbnail, a caption field, an album choice and friend tags. Choosing tags and
 * choosing an album are handled by child activities started for results 4 and 5. Their results
 * replace photoTagsJson or albumName/albumId and refresh the matching row. The upload itself runs
 * on a new thread through UploadRunnable, and the preview bitmap is recycled when the activity is
 * destroyed.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.R;
import garteto.util.AppConfig;
import garteto.util.AppUtils;
import garteto.util.BitmapLoader;
import garteto.common.DialogUtils;
import garteto.util.EventTracker;
import garteto.fbsupport.FacebookPrefs;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;

public class UploadToFacebookActivity extends Activity implements View.OnClickListener {
	public final static String TAG_PREFIX = UploadToFacebookActivity.class.getSimpleName() + " - ";
	/**
	 * Stays null until the album chooser returns one; albumName starts as the Facebook app name
	 * from the intent.
	 */
	String albumId = null;
	String albumName = null;
	private ImageView previewImage;
	EditText captionEditText;
	private Button uploadButton;
	private Button tagFriendsButton;
	WebView previewWebView;
	TextView statusText;
	private Bitmap previewBitmap = null;
	ProgressDialog progressDialog = null;	
	String imagePath = null;
	String facebookAppName = "";	
	private String facebookAppId = "";
	/**
	 * Account whose albums are listed by the chooser; copied from userId when the caller supplied
	 * both id and name.
	 */
	String ownerId = "";
	String message = "";
	
	String picsinCategory = null;
	private String userId = null;
	private String userName = null;
	private boolean showPicsin = true;
	String uploadItemCode = null;
	CheckBox tagCheckBox;	
    FacebookSession facebookSession;
	private FacebookGraphApi facebookRequester;
	private SharedPreferences prefs;
	/**
	 * JSON array of tag objects, each read for a "friendName" string; starts empty and is replaced
	 * whole by the tag activity's result.
	 */
	public String photoTagsJson = "[]";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before any view or session setup, because the session needs facebookAppId; a
        // missing required extra throws here and onCreate goes no further.
        readIntentExtras();
        
        setContentView(R.layout.upload_facebook);
        
        String appName = getString(AppConfig.getStringId(getApplicationContext(), "app_name_short"));
        // Private preferences file whose name is "sinPref_" plus the short app name, so each app
        // build keeps its own settings.
        prefs = getSharedPreferences("sinPref_" + appName, MODE_PRIVATE);        
        CheckBox safeContent = (CheckBox) findViewById(R.id.safe_content_check_box);
        // Safe content is on unless a saved false says otherwise.
        safeContent.setChecked(prefs.getBoolean("enable_safe_content_key", true));

		statusText = (TextView) findViewById(R.id.status_text);
		previewWebView = (WebView) findViewById(R.id.picProfWebView);
		previewImage = (ImageView) findViewById(R.id.preview_image);
		captionEditText = (EditText) findViewById(R.id.caption_edit_text);
		uploadButton = (Button) findViewById(R.id.upload_button);
		tagFriendsButton = (Button) findViewById(R.id.tag_button);
		tagCheckBox = (CheckBox) findViewById(R.id.tag_check_box);
		tagCheckBox.setChecked(false);

		// The session starts from the app id only; restore then loads any stored login, so
		// isSessionValid below reflects a previous sign-in.
		facebookSession = new FacebookSession(facebookAppId);
        facebookRequester = new FacebookGraphApi(facebookSession);
        FacebookPrefs.restore(facebookSession, getApplicationContext());

        // INVISIBLE rather than GONE keeps the rows' space in the layout when there is no valid
        // session.
        previewImage.setVisibility(facebookSession.isSessionValid() ? View.VISIBLE:View.INVISIBLE);
		findViewById(R.id.tag_friends_layout).setVisibility(facebookSession.isSessionValid() ? View.VISIBLE:View.INVISIBLE);
        
        String savedItemCode = prefs.getString("upload_item_code_key", null);        
        // True only when a saved code exists and equals this item's code; a null uploadItemCode
        // with a saved code gives false.
        boolean uploaded = (savedItemCode != null && savedItemCode.equals(uploadItemCode)) ? true : false;
        // The Picsin row is hidden if this item was already uploaded or the caller passed
        // showPicsin=false.
        findViewById(R.id.show_picsin_linear_id).setVisibility((uploaded || !showPicsin) ? View.GONE : View.VISIBLE);

        tagCheckBox.setOnCheckedChangeListener(new TagCheckListener(this));
        
        TextView toLabel = ((TextView)findViewById(R.id.to_user));
        toLabel.setText(getString(R.string.acc_facebook));
        
        captionEditText.addTextChangedListener(new CaptionWatcher(this));

        uploadButton.setOnClickListener(this);
		findViewById(R.id.tag_friends_layout).setOnClickListener(this);
		findViewById(R.id.choose_album_layout).setOnClickListener(this);
		findViewById(R.id.show_picsin_linear_id).setOnClickListener(this);

		// Both extras are needed to skip the profile request; with either one missing the current
		// user is fetched from the graph API instead.
		if(userId != null && userName != null) {
			statusText.setText(userName);

			// Public square profile-picture URL for the given user id, shown 35x35 inside the web
			// view.
			String profImgUrl = "http://graph.facebook.com/" + userId + "/picture?type=square";
			String data = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0," +
					" maximum-scale=1.0, minimum-scale=1.0, width=device-width\" /></head>" +
					"<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">" +
					"<div style=\"width:35px;height:35px;float:left;background-color: #000000;border: 0px;background-repeat:no-repeat;background-position:center center;\">" +
					"<img src='" + profImgUrl + "' style=\"width:35px;height:35px;border:0px;\" /></div></body></html>" ;

			previewWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			ownerId = userId;
		} else
		    loadCurrentUser();

		// May call finish() when the image cannot be loaded, so it runs last.
		loadPreviewImage();
	}
	
	/**
	 * A null or empty album name clears the label and uses the "select" button style; otherwise it
	 * shows the name with the header style.
	 */
	final void updateAlbumView() {
		if(albumName == null || albumName.equals("")) {
			((TextView)findViewById(R.id.album_name_text_view)).setText("");
			
			((Button)findViewById(R.id.choose_album_button)).setBackgroundResource(R.drawable.im_select_color_button);
		} else {
			((TextView)findViewById(R.id.album_name_text_view)).setText(albumName);
			((Button)findViewById(R.id.choose_album_button)).setBackgroundResource(R.drawable.im_header_color_button);
		}	
	}
	
	private void updateTagView() {
        try {
			JSONArray array = new JSONArray(photoTagsJson);
			int childCount = array.length();
			// For [{"friendName":"A"},{"friendName":"B"}] the loop builds "A, B", with no comma
			// after the last name.
			if(childCount > 0) {
				String tagsBuilder = "";
				for (int i = 0; i < childCount; i++) {
					JSONObject obj = array.getJSONObject(i);					
					tagsBuilder += obj.getString("friendName");					
					
					if (i < childCount - 1) {
						tagsBuilder += ", ";
					}
				}
			    
				tagFriendsButton.setBackgroundResource(R.drawable.im_header_color_button);
				((TextView)findViewById(R.id.friend_name_text_view)).setText(tagsBuilder);
			} else{
				tagFriendsButton.setBackgroundResource(R.drawable.im_select_color_button);
				((TextView)findViewById(R.id.friend_name_text_view)).setText("");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void loadCurrentUser() {
		try {
			// The dialog is shown before the request starts and can be cancelled by the user;
			// onPause also dismisses it.
			progressDialog = ProgressDialog.show(this, "", getString(R.string.getting_user_info), true, true, new ProgressCancelListener(this));
            facebookRequester.request("me", new ProfileCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private void loadPreviewImage() {
		// Without a path there is nothing to preview or upload, so the screen closes with a toast.
		if (imagePath == null) {
			AppUtils.showToast(this, getString(R.string.picture_not_found));
			finish();
			return;
		}
		
		try {
			// Loader exceptions are swallowed; a failure shows up as a null bitmap and is handled
			// just below.
			previewBitmap = BitmapLoader.loadBitmap(imagePath, 120, 120, 90, 90, 0);
		} catch (Exception e) {
		}
		
		if (previewBitmap == null) {
			AppUtils.showToast(this, getString(R.string.picture_not_found));
			finish();
		} else {
			BitmapDrawable drawable = new BitmapDrawable(previewBitmap);
			previewImage.setBackgroundDrawable(drawable);
			previewImage.setVisibility(View.VISIBLE);
			// The upload button is made visible only once a preview bitmap exists.
			uploadButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Request codes 4 (tags) and 5 (album) must match the checks in onActivityResult.
		if (id == R.id.upload_button) {
			startUpload();
		} else if (id == R.id.tag_friends_layout) {
			Intent intent = new Intent(this, FacebookTagPhotoActivity.class);
			intent.putExtra("fbAppId", facebookAppId);

			// The current tags are passed along so the tag screen can start from them and return
			// the full new list.
			intent.putExtra("photoTags", photoTagsJson);
			intent.putExtra("path", imagePath);
			intent.putExtra("userId", userId);
			intent.putExtra("userName", userName);
			
			startActivityForResult(intent, 4);
		} else if (id == R.id.choose_album_layout) {
			Intent intent = new Intent(this, FacebookChooseAlbumActivity.class);
			intent.putExtra("userId", ownerId);
			intent.putExtra("fbAppName", facebookAppName);
			intent.putExtra("fbAppId", facebookAppId);

			startActivityForResult(intent, 5);
		}
	}
	
	private void startUpload() {
		// Uploading runs off the UI thread; the runnable is handed this activity to read its
		// state.
		new Thread(new UploadRunnable(this)).start();
	}
	
	final void startLogin() {
		// Reuses the launching intent, so its original extras travel with it to the login screen.
		Intent intent = getIntent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("fbAppId", facebookAppId);
        intent.setClassName(getPackageName(), "com.taldetor.android.api.activity.LoginFragmentActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 56);
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent.hasExtra("fbAppId")) {
			facebookAppId = intent.getStringExtra("fbAppId");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "fbAppId: " + facebookAppId);
        } else {
        	// fbAppId, path and fbAppName are required, while the remaining extras are optional
        	// and keep their field defaults.
        	throw new IllegalStateException();
        }
		
		if(intent.hasExtra("path")) {
			imagePath = intent.getStringExtra("path");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "UploadedImagePath: " + imagePath);
        } else {
        	throw new IllegalStateException();
        }
		
		if(intent.hasExtra("fbAppName")) {
			facebookAppName = intent.getStringExtra("fbAppName");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "facebookAppName: " + facebookAppName);
			// The app name doubles as the default album name until the user picks another album.
			albumName = facebookAppName;
        } else {
        	throw new IllegalStateException();
        }
		
		if(intent.hasExtra("picsinCategory")) {
			picsinCategory = intent.getStringExtra("picsinCategory");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "picsinCategory: " + picsinCategory);
        }
		
		if(intent.hasExtra("userId")) {
			userId = intent.getStringExtra("userId");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "userId: " + userId);
        }
		
		if(intent.hasExtra("userName")) {
			userName = intent.getStringExtra("userName");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "userName: " + userName);
        }
		
		if(intent.hasExtra("showPicsin")) {
			showPicsin = intent.getBooleanExtra("showPicsin", true);
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "showPicsin: " + showPicsin);
        }
		
		if(intent.hasExtra("itemCode")) {
			uploadItemCode = intent.getStringExtra("itemCode");
			Logger.debug(TAG_PREFIX, "onCreate() - "+ "uploadItemCode: " + uploadItemCode);
        }
		
		// A tracking failure is printed and ignored so it cannot stop the screen from opening.
		try{
		    EventTracker.getInstance(this).trackEvent("fb_upload");
		}catch (Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.debug(TAG_PREFIX, "Finishing UploadFacebookActivity");
			// Back finishes the screen, and the key is still passed to the superclass.
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();		
		DialogUtils.dismiss(this, progressDialog);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results that come back OK and carry extras change any state.
		if(resultCode == RESULT_OK && data != null && data.getExtras() != null) {

			// These are separate ifs, each keyed on its own request code.
			if(requestCode == 4) {
				photoTagsJson = data.getStringExtra("photoTags");
				updateTagView();
			} 
			if (requestCode == 5) {
				albumName = data.getExtras().getString("currentAlbumName");
				albumId = data.getExtras().getString("currentAlbumId");
				runOnUiThread(new AlbumUpdateRunnable(this));
			}
		}

		// A cancel from any child activity posts CancelRunnable, whatever the request code.
		if(resultCode == RESULT_CANCELED) {
			runOnUiThread(new CancelRunnable(this));
		}
	}
	
	@Override
    protected void onDestroy() {
    	if (previewBitmap != null) {
    		// The drawable is detached before recycling so the view never draws a recycled bitmap.
    		previewImage.setBackgroundDrawable(null);
    		previewBitmap.recycle();
    		previewBitmap = null;
    	}
    	
    	super.onDestroy();
    }
}
