/*
 * Lists the Facebook accounts stored in the "fbAccounts" cache, optionally registering a new
 * access token first. onCreate requires fbAppId, accepts an optional accessToken, shows a progress
 * dialog and starts AccountsLoaderThread for the loading work. The helper methods post their UI
 * work through runOnUiThread tasks (refresh, hide progress, empty state, connection error), so
 * they can be called from a background thread. The header button is relabelled and given
 * SettingsClickListener.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.Logger;

import garteto.fbsupport.FacebookPrefs;
import garteto.common.DialogUtils;
import garteto.common.HttpUtils;
import garteto.common.JsonStorage;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONArray;

public class FacebookShowAccountsActivity extends Activity
{

    final String logTag = FacebookShowAccountsActivity.class.getSimpleName() + " - ";

    LinearLayout accountsLayout = null;
    private String facebookToken = null;
    private String facebookAppId = null;
    String lastUserId = null;
    JSONArray accounts = null;
    JsonStorage cache = new JsonStorage();
    FacebookSession facebookSession = null;
    FacebookGraphApi graphApi = null;
    String userId = null;
    boolean tokenChecked = false;
    ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Intent intent = getIntent();
        // fbAppId is required; a missing one throws before any layout is set.
        if (intent.hasExtra("fbAppId"))
        {
            facebookAppId = intent.getStringExtra("fbAppId");
            Logger.debug(logTag, "onCreate - facebookAppId : " + facebookAppId);
        }
        else
        {
            throw new IllegalStateException();
        }
        
        // The token is optional; without it loadAccounts only refreshes the list from the cache.
        if (intent.hasExtra("accessToken"))
        {
            facebookToken = intent.getStringExtra("accessToken");
            Logger.debug(logTag, "onCreate - facebookToken received");
        }
        setContentView(R.layout.facebook_show_accounts);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.str_please_wait));
        progressDialog.setCancelable(true);

        accountsLayout = (LinearLayout) findViewById(R.id.accountsLayout);
        
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.str_header_facebook_accounts);

        ((Button) findViewById(R.id.headerDone)).setText(R.string.str_fb_settings);
        ((Button) findViewById(R.id.headerDone)).setLayoutParams(new LinearLayout.LayoutParams(200, 42));

        ((Button) findViewById(R.id.headerDone)).setOnClickListener(new SettingsClickListener(this));

        facebookSession = new FacebookSession(facebookAppId);
        graphApi = new FacebookGraphApi(facebookSession);

        DialogUtils.show(this, progressDialog);
        new AccountsLoaderThread(this).start();
    }

    /**
     * Always reloads the cache first. With a token, the token is set on the session and saved to
     * FacebookPrefs; offline, the list refreshes from the cache, and online, "me" is requested
     * with AccountRequestListener.
     */
    final void loadAccounts()
    {
        accounts = cache.getArray(getApplicationContext(), "fbAccounts", new JSONArray());

        if (facebookToken != null)
        {
            facebookSession.setAccessToken(facebookToken);
            facebookSession.setAccessExpires(0L);
            FacebookPrefs.save(facebookSession, getApplicationContext());
            if (!HttpUtils.isNetworkAvailable(this))
            {
                refreshAccountList();
            }
            else
            {
                graphApi.request("me", new AccountRequestListener(this));
            }
        }
        else
        {
            refreshAccountList();
        }
    }

    final void refreshAccountList()
    {
        // Posted to the UI thread so it can be called from the loader thread or from request
        // callbacks.
        runOnUiThread(new RefreshAccountsTask(this));
    }

    final void hideProgressSafely()
    {
        try
        {
            runOnUiThread(new HideProgressTask(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Online, it repeats the "me" request; offline, it posts the connection-error task and closes
     * the activity.
     */
    public void retryLogin()
    {
        if (HttpUtils.isNetworkAvailable(this))
        {
            graphApi.request("me", new AccountRequestListener(this));
        }
        else
        {
            runOnUiThread(new ConnectionErrorTask(this));
            finish();
        }
    }

    final void showEmptyState()
    {
        runOnUiThread(new EmptyStateTask(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes explicitly and then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        
        return super.onKeyDown(keyCode, event);
    }

}
