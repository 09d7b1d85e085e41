/*
 * Shows the user's Facebook friends in a WebView page loaded from the app's assets. A search box
 * passes each edit to the page's window.searchKey function. Friend data is kept in friendsJson:
 * when offline it comes from the cached "fbFriends" array. When online with a valid session,
 * FriendsLoaderThread loads it, either directly when the userId and userName extras were given or
 * after CurrentUserRequestListener fetches "me". FriendsJsInterface is exposed to the page's
 * JavaScript as "obj". A banner ad is added when ads are enabled and released in onDestroy.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taldetor.android.Logger;
import com.taldetor.android.ads.AdsHelper;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.ads.AdsConfig;
import garteto.fbsupport.ErrorDialogs;
import garteto.fbsupport.FacebookPrefs;
import garteto.common.DialogUtils;
import garteto.util.EventTracker;
import garteto.common.HttpUtils;
import garteto.common.JsonStorage;
import garteto.social.AdViewLoader;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFriendsActivity extends Activity
{
    public static final String logTag = FacebookFriendsActivity.class.getSimpleName() + " - ";
    
    /**
     * Set to this activity in onCreate.
     */
    Context context;
    WebView webView;
    ProgressDialog progressDialog = null;
    FacebookSession facebookSession;
    private FacebookGraphApi graphApi;
    
    String searchText = "";
    String searchQuery = "";
    
    private String facebookAppId = null;
    String userId = null;
    String userName = null;
    boolean returnFriendId = false;
    /**
     * Filled from the cache when offline; cleared nowhere in this class.
     */
    JSONArray friendsJson = null;
    JsonStorage cache = new JsonStorage();
    
    private TaldetorAdView adView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the session is built, because FacebookSession needs facebookAppId.
        readIntentExtras();
        
        context = this;
        
        try
        {
            // A tracking failure is only printed and does not stop the screen from opening.
            EventTracker.getInstance(this).trackEvent("fb_friends_for_tag");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.facebook_friends);
        findViewById(R.id.headerLayout).setVisibility(View.VISIBLE);
        ((EditText) findViewById(R.id.headerSearchEdit)).addTextChangedListener(new TextWatcher()
        {

            // JSONObject.quote makes a valid JavaScript string literal, e.g. typing a"b calls
            // searchKey("a\"b"), so quotes cannot break the injected script.
            public void onTextChanged(CharSequence s, int start, int before, int c)
            {
                searchText = s.toString();
                webView.loadUrl("javascript:window.searchKey(" + JSONObject.quote(searchText) + ");");
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int c)
            {
            }

            public void afterTextChanged(Editable s)
            {
            }

        });
        
        webView = (WebView) findViewById(R.id.webView);
        ErrorDialogs.setupWebView(webView);
        webView.addJavascriptInterface(new FriendsJsInterface(this), "obj");
        webView.setFocusable(true);
        webView.requestFocus();
        
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.str_please_wait_loading_facebook_friends));
        progressDialog.setCancelable(true);
        // Cancelling the wait dialog closes the activity instead of leaving an empty page.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                finish();
            }
        });
        
        facebookSession = new FacebookSession(facebookAppId);
        graphApi = new FacebookGraphApi(facebookSession);
        FacebookPrefs.restore(facebookSession, this.getApplicationContext());
        
        // Offline, the friends page is opened only when the cache holds at least one entry; an
        // empty cache shows the no-network dialog and finishes.
        if (!HttpUtils.isNetworkAvailable(context))
        {
            friendsJson = new JSONArray();
            friendsJson = cache.getArray(context, "fbFriends", friendsJson);
            if (friendsJson.length() == 0)
            {
                ErrorDialogs.showNoNetworkDialog(this);
                finish();
            }
            else
            {
                webView.loadUrl("file:///android_asset/html/friends.html");
            }
        }
        else
        {
            // With an invalid session, no progress dialog is shown and nothing is loaded.
            if (facebookSession.isSessionValid())
            {
                DialogUtils.show(this, progressDialog);
                // Both extras must be present to skip the "me" request.
                if (userId != null && userName != null)
                {
                    loadFriendsPage();
                }
                else
                {
                    graphApi.request("me", new CurrentUserRequestListener(this));
                }
            }
        }
        
        RelativeLayout adLL = (RelativeLayout) findViewById(R.id.ad);
        // The ad container is shown and filled only when ads are enabled and the layout has it.
        if (AdsConfig.isAdsEnabled() && adLL != null)
        {
            adLL.setVisibility(View.VISIBLE);
            
            adView = new TaldetorAdView(this);
            
            adLL.addView(adView);
            
            AdsHelper.init(this);
            
            AdViewLoader.load(adView);
        }
        else
        {
            adLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Called before super, so the ad is released while the activity still exists; adView is
        // null when no ad was added.
        AdsHelper.destroy(this, adView);
        super.onDestroy();
    }
    
    /**
     * Loads the user's friends page on a background thread.
     */
    final void loadFriendsPage()
    {
        new FriendsLoaderThread(this).start();
    }
    
    /**
     * fbAppId is required and throws IllegalStateException when missing; returnFriendId, userId
     * and userName are optional and keep their defaults.
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent.hasExtra("fbAppId"))
        {
            facebookAppId = intent.getStringExtra("fbAppId");
            Logger.debug(logTag, "onCreate() - fbAppId: " + facebookAppId);
        }
        else
        {
            throw new IllegalStateException();
        }
        
        if (intent.hasExtra("returnFriendId"))
        {
            returnFriendId = intent.getBooleanExtra("returnFriendId", false);
            Logger.debug(logTag, "onCreate() - returnFriendId: " + returnFriendId);
        }
        
        if (intent.hasExtra("userId"))
        {
            userId = intent.getStringExtra("userId");
            Logger.debug(logTag, "onCreate() - userId: " + userId);
        }
        
        if (intent.hasExtra("userName"))
        {
            userName = intent.getStringExtra("userName");
            Logger.debug(logTag, "onCreate() - userName: " + userName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes explicitly and then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Logger.debug(logTag, "Finishing FacebookFriendsActivity");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
