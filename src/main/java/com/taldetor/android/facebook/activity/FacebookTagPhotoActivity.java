/*
 * An Android screen for placing friend tags on a photo, whose tags travel in and out as a JSON
 * array string in the "photoTags" extra. The screen requires "fbAppId" and "path" extras, shows
 * the image in a PhotoTagView and lists already tagged friends as rows. A call to setTagPosition
 * stores a point and opens the friend picker. The picker's result adds a tag holding friendId,
 * friendName, xCoord and yCoord, unless that friend is already tagged. Row delete buttons remove
 * tags again, and the back key returns the current tags with RESULT_OK.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.taldetor.android.Logger;
import garteto.util.EventTracker;
import garteto.phototag.PhotoTagView;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookTagPhotoActivity extends Activity {
	/**
	 * Prefix for every Logger.debug call in this class.
	 */
	public static final String logTag = FacebookTagPhotoActivity.class.getSimpleName()+" - ";

	/**
	 * tagX and tagY hold the point from the latest setTagPosition call until the picker result
	 * copies them into a new tag.
	 */
	private float tagX;
	private float tagY;
	private LinearLayout tagContainer = null;
	private Button doneButton = null;
	private String appId = null;
	private String imagePath = null;
	private String userId = null;
	private String userName = null;
	/**
	 * Each entry holds friendId, friendName, xCoord and yCoord. removeTag swaps in a new array, so
	 * any earlier reference to this field keeps the old contents.
	 */
	public JSONArray tags = new JSONArray();
	PhotoTagView photoView = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run first: it throws IllegalStateException when fbAppId or path is missing, and it
        // fills tags, which loadExistingTags reads.
        readIntentExtras();

		// A tracking failure is only printed and does not stop the screen from opening.
		try {
            EventTracker.getInstance(this).trackEvent("fb_tagging");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.photo_tag_layout);

        // tagContainer has to be found before loadExistingTags, because addTagView adds its rows
        // here.
        tagContainer = (LinearLayout) findViewById(R.id.taggedFriendsContainer);
        loadExistingTags();

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.tagImageContainer);
        photoView = new PhotoTagView(this, imagePath);
        rl.addView(photoView);

        doneButton = (Button) findViewById(R.id.doneBtn);
        doneButton.setOnClickListener(new TagPhotoDoneListener(this));

        View deleteBtn = findViewById(R.id.delBtn);
        deleteBtn.setOnClickListener(new TagPhotoDeleteListener(this));

        View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new TagPhotoBackListener(this));
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the photo view redo its layout when a configuration change reaches this activity
		// instead of a restart.
		photoView.refreshLayout();
	}

    /**
     * Adds one row per incoming tag. A tag without friendId or friendName throws, and the catch
     * ends the loop, so later tags get no row but stay in tags.
     */
    private void loadExistingTags() {
        try {
            if (tags != null && tags.length() > 0) {
                for (int i=0;i<tags.length();i++) {
                    addTagView(tags.getJSONObject(i).getString("friendId"), tags.getJSONObject(i).getString("friendName"));
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Public entry point that takes the tag point, probably in the photo view's coordinates. Each
	 * call overwrites the previous point, even if its picker was cancelled.
	 */
	public void setTagPosition(float x, float y) {
		tagX = x;
		tagY = y;
		
		//now we need to display the friend picker so that we can let the user choose the friend for this tag
		startFriendPicker();
	}
	
	private void startFriendPicker() {
        Intent i = new Intent(FacebookTagPhotoActivity.this, FacebookFriendsActivity.class);
        i.putExtra("fbAppId", appId);
        i.putExtra("friendWall", false);
        i.putExtra("returnFriendId", true);
        i.putExtra("userId", userId);
        i.putExtra("userName", userName);
		// Request code 1 is the only case that onActivityResult handles.
		startActivityForResult(i, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled picker changes nothing; the stored point waits to be overwritten by the next
		// setTagPosition.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
				case 1: {//user selected a friend to tag so we need to add the tag to our json array plus draw it
					if (data != null) {
						if (data.getExtras() != null) {
							try {
								//search to check if we already have this friend added
								Bundle extras = data.getExtras();
								String tagFriendId = extras.getString("friendId");
								String tagFriendName = extras.getString("friendName");
								
								// Each friend can be tagged only once, and a repeat pick is
								// silently ignored. A null friendId throws here, and the catch
								// swallows it, so no tag is added.
								for (int i=0;i<tags.length();i++) {
									if (tagFriendId.equals(tags.getJSONObject(i).getString("friendId"))) {
										return;
									}
								}
								
								//if we do not already have this tag then add it
								JSONObject tag = new JSONObject();
								tag.put("friendId", tagFriendId);
								tag.put("friendName", tagFriendName);
								tag.put("xCoord", tagX);
								tag.put("yCoord", tagY);

								tags.put(tag);

								// The tag goes into the array first and then gets its row, and
								// invalidate redraws the photo so it can show the new tag.
								addTagView(tagFriendId, tagFriendName);
								photoView.invalidate();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
					break;
			}
		}
	}

    /**
     * v is a row built by addTagView, whose view tag is the friend id. Every entry with that id is
     * left out of the rebuilt array, then the row is removed and the photo redrawn.
     */
    final void removeTag(View v) {
        try {
            String tagFriendId = (String) v.getTag();
            JSONArray newTags = new JSONArray();
            //keep every tag except the removed friend's
            for (int i=0;i<tags.length();i++) {
                if (!tagFriendId.equals(tags.getJSONObject(i).getString("friendId"))) {
                    newTags.put(tags.getJSONObject(i));
                }
            }

            tags = newTags;
            tagContainer.removeView(v);
            photoView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one friend row. Its view tag holds friendId for removeTag, and its delete button
     * gets a listener bound to this exact row.
     */
    private void addTagView(String friendId, String friendName) {
        LayoutInflater li = LayoutInflater.from(this);
        View pickTagView = li.inflate(R.layout.phototagpickerview, null);
        pickTagView.setClickable(true);
        pickTagView.setTag(friendId);
        pickTagView.setOnClickListener(new TagViewClickListener(this));
    	
    	final TagViewHolder holder = new TagViewHolder();
    	
    	holder.webView = (WebView) pickTagView.findViewById(R.id.profileThumb);
    	holder.textView = (TextView) pickTagView.findViewById(R.id.tagFriendName);

        Button delBtn = (Button) pickTagView.findViewById(R.id.buttonDel);
        delBtn.setOnClickListener(new TagRemoveListener(this, pickTagView));

    	// The id is URL-encoded so that characters such as spaces or slashes cannot change the
    	// path. For example, "a b" becomes "a+b".
    	final String url = "http://graph.facebook.com/"+ encodePathSegment(friendId) + "/picture?type=square";
    	String html = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" /></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">" +
    			"<div style=\"width:40px;height:40px;float:left;background-color: #fff;border: 0px;background-repeat:no-repeat;background-position:center center;background-image:url("+url+");\"></div>" +
    			"</body></html>";
    	holder.webView.getSettings().setJavaScriptEnabled(true);
    	// The WebView is cleared and sent to about:blank before the generated HTML is loaded.
    	holder.webView.clearView();
    	holder.webView.removeAllViews();
    	holder.webView.loadUrl("about:blank");
    	holder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    	// Names longer than 15 characters are cut. A 20-character name shows its first 15
    	// characters plus "...", 18 in all.
    	if (friendName.length() > 15) {
    		friendName = friendName.substring(0, 15);
    		friendName = friendName + "...";
    	}
    	holder.textView.setText(friendName);
    	
    	tagContainer.addView(pickTagView);
    }

    /**
     * A null value stays null, which string concatenation then writes as "null". The catch returns
     * "" but should not fire in practice, because UTF-8 is a charset every Java platform must
     * support.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key hands back the current tags as a JSON string with RESULT_OK. Other keys,
		// and the back key too, still reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//Return what tag data we have at the moment on back button
			Intent i = new Intent();
			i.putExtra("photoTags", tags.toString());
			setResult(RESULT_OK, i);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

    /**
     * fbAppId and path are required. If photoTags is unparseable, tags keeps its initial empty
     * array. userId and userName are optional and are only forwarded to the friend picker.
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
            Logger.debug(logTag,"onCreate() - path: " + imagePath);
        } else {
            throw new IllegalStateException();
        }

        if (i.hasExtra("photoTags")) { //load in the tags if we have any
            try {
                tags = new JSONArray(i.getStringExtra("photoTags"));
                Logger.debug(logTag,"onCreate() - photo tags: " + tags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (i.hasExtra("userId")) {
            userId = i.getStringExtra("userId");
            Logger.debug(logTag,"onCreate() - userId: " + userId);
        }

        if (i.hasExtra("userName")) {
            userName = i.getStringExtra("userName");
            Logger.debug(logTag,"onCreate() - userName: " + userName);
        }
    }

	@Override
	protected void onDestroy() {
	    // The photo view is released before the activity itself is torn down.
	    if (photoView != null) {
            photoView.release();
	    }
		super.onDestroy();
	}

}
