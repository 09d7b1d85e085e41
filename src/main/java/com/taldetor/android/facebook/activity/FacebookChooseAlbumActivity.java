/*
 * Lets the user pick or create a Facebook album and returns the chosen album's id and name to the
 * caller. onCreate needs the userId, fbAppName and fbAppId extras and restores a saved session.
 * When offline it shows the cached "fbAlbums" array; otherwise it requests "<userId>/albums"
 * through the graph API with AlbumsRequestListener. populateAlbums fills the parallel
 * albumNames/albumIds arrays. A row tap or auto-selection ends in finishWithResult. The create
 * button opens dialog 46, and createAlbum posts a new album to the same endpoint with
 * CreateAlbumRequestListener.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.taldetor.android.Logger;

import garteto.fbsupport.ErrorDialogs;
import garteto.fbsupport.FacebookPrefs;
import garteto.common.DialogUtils;
import garteto.common.HttpUtils;
import garteto.common.JsonStorage;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONArray;

public class FacebookChooseAlbumActivity extends Activity
{
    
    static String logTag = FacebookChooseAlbumActivity.class.getSimpleName() + " - ";
    
    /**
     * Parallel arrays: index i of both describes the same album and matches list row i.
     */
    String[] albumNames;
    String[] albumIds;
    Activity activity = this;
    private ListView albumList;
    private FacebookSession facebookSession;
    private FacebookGraphApi graphApi;
    ProgressDialog progressDialog = null;
    
    String currentAlbumId = null;
    String currentAlbumName = null;
    /**
     * When true, the fetched albums are shifted one place down in the arrays, so list row 1 is the
     * first fetched album.
     */
    Boolean includeLoggedProfile = true; // whether to list the app album entry first
    private String loggedProfileId = "";
    private String facebookAppName = "";
    private String fbAppId = "";
    
    /**
     * Read under the key "fbAlbums" only when no network is available.
     */
    JsonStorage albumCache = new JsonStorage();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView is called further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.str_please_wait_loading_albums));
        progressDialog.setCancelable(true);
        
        Intent intent = getIntent();
        // All three extras are required; a missing one throws IllegalStateException from onCreate
        // before any layout is set.
        if (intent.hasExtra("userId"))
        {
            loggedProfileId = intent.getStringExtra("userId");
            Logger.debug(logTag, "onCreate() - loggedProfileId: " + loggedProfileId);
        }
        else
        {
            throw new IllegalStateException();
        }
        
        if (intent.hasExtra("fbAppName"))
        {
            facebookAppName = intent.getStringExtra("fbAppName");
            Logger.debug(logTag, "onCreate() - facebookAppName: " + facebookAppName);
        }
        else
        {
            throw new IllegalStateException();
        }
        
        if (intent.hasExtra("fbAppId"))
        {
            fbAppId = intent.getStringExtra("fbAppId");
            Logger.debug(logTag, "onCreate() - fbAppId: " + fbAppId);
        }
        else
        {
            throw new IllegalStateException();
        }
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.facebookalbums);
        
        facebookSession = new FacebookSession(fbAppId);
        graphApi = new FacebookGraphApi(facebookSession);
        // The saved token is restored into the session before any graph request is made.
        FacebookPrefs.restore(facebookSession, this.getApplicationContext());
        
        albumList = (ListView) findViewById(R.id.albumList);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // The row position indexes albumNames and albumIds directly.
            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                currentAlbumName = albumNames[position];
                currentAlbumId = albumIds[(int) position];
                finishWithResult();
            }
        });
        findViewById(R.id.btnCreateNewAlbum).setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                showDialog(46);

            }
        });
        
        // Offline, the cached albums are shown without auto-selection; an empty cache shows the
        // no-network dialog and closes the activity.
        if (!HttpUtils.isNetworkAvailable(activity))
        {
            JSONArray albums = new JSONArray();
            albums = albumCache.getArray(activity, "fbAlbums", albums);
            if (albums.length() == 0)
            {
                ErrorDialogs.showNoNetworkDialog(this);
                finish();
            }
            else
            {
                populateAlbums(albums, false);
            }
        }
        else
        {
            loadAlbums(true, false);
        }
        
    }
    
    /**
     * Reuses the launching intent, adding the chosen id and name, and returns it with result code
     * -1 (RESULT_OK).
     */
    final void finishWithResult()
    {
        Intent result = getIntent();
        result.putExtra("currentAlbumId", currentAlbumId);
        result.putExtra("currentAlbumName", currentAlbumName);
        setResult(-1, result);
        finish();
    }
    
    /**
     * The request is asynchronous; AlbumsRequestListener receives autoSelectProfileAlbum.
     * Cancelling the optional wait dialog closes the whole activity.
     */
    public void loadAlbums(boolean showWaitScreen, boolean autoSelectProfileAlbum)
    {
        if (showWaitScreen)
        {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog)
                {
                    finish();
                }
            });
            DialogUtils.show(activity, progressDialog);
        }
        graphApi.request(loggedProfileId + "/albums", new AlbumsRequestListener(this, autoSelectProfileAlbum));
    }
    
    
    /**
     * With includeLoggedProfile true and 3 fetched albums, both arrays get 4 slots: index 0 holds
     * facebookAppName and "111", and the albums fill 1..3. An empty array returns at once and
     * leaves the list and the progress dialog as they are.
     */
    void populateAlbums(JSONArray albums, boolean autoSelectProfileAlbum)
    {
        try
        {
            if (albums.length() == 0)
            {
                return;
            }
            int position = 0;
            if (includeLoggedProfile)
            {
                albumNames = new String[albums.length() + 1];
                albumIds = new String[albums.length() + 1];
                albumNames[0] = facebookAppName;
                albumIds[0] = "111";
                position = 1;
            }
            else
            {
                albumNames = new String[albums.length()];
                albumIds = new String[albums.length()];
            }
            
            for (int i = 0; i < albums.length(); i++)
            {
                String albumId = albums.getJSONObject(i).getString("id");
                String albumName;
                // An album without a "name" is shown as the app name followed by ".com".
                if (albums.getJSONObject(i).has("name"))
                    albumName = albums.getJSONObject(i).getString("name");
                else
                    albumName = getString(R.string.app_name) + ".com";
                
                albumNames[position] = albumName;
                albumIds[position] = albumId;
                position = position + 1;
            }
            
            DialogUtils.dismiss(activity, progressDialog);
            // Auto-selection takes index 0, which is the app entry when includeLoggedProfile is
            // true and the first fetched album otherwise.
            if (autoSelectProfileAlbum)
            {
                currentAlbumName = albumNames[0];
                currentAlbumId = albumIds[0];
                finishWithResult();
            }
            else
            {
                albumList.setAdapter(new AlbumListAdapter(this));
                albumList.setSelection(0);
                albumList.setScrollBarStyle(2);
                albumList.setVisibility(android.view.View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows progress before checking the network. A blank name becomes the app name plus ".com",
     * and the description is sent as "message" only when non-empty. albumName and albumDescription
     * must not be null.
     */
    public void createAlbum(String albumName, String albumDescription)
    {
        DialogUtils.show(activity, progressDialog);
        
        if (albumName.trim().equals(""))
        {
            albumName = getString(R.string.app_name) + ".com";
        }
        Bundle params = new Bundle();
        params.putString("name", albumName);
        if (!albumDescription.equals(""))
        {
            params.putString("message", albumDescription);
        }
        if (HttpUtils.isNetworkAvailable(getApplicationContext()))
        {
            graphApi.request(loggedProfileId + "/albums", params, "POST",
                    new CreateAlbumRequestListener(FacebookChooseAlbumActivity.this), null);
        }
        else
        {
            DialogUtils.dismiss(activity, progressDialog);
            ErrorDialogs.showNoNetworkDialog(activity);
        }
    }
    

    /**
     * Dialog 46 holds the name and location fields, which are passed to CreateButtonListener; the
     * activity's managed-dialog mechanism builds it on the first showDialog and reuses it after
     * that.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        
        switch (id)
        {
            case 46:
                LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                final View alertDialogView = factory.inflate(R.layout.create_album_dialog, null);
                
                dialog = new AlertDialog.Builder(FacebookChooseAlbumActivity.this).setTitle(getResources().getString(R.string.strHeaderCreateAlbum))
                        .setView(alertDialogView)
                        .setNegativeButton(getResources().getString(R.string.strBtnCancel), new CancelButtonListener(this))
                        .setPositiveButton(getResources().getString(R.string.strBtnCreate), new CreateButtonListener(this, ((EditText) alertDialogView.findViewById(R.id.edtAlbumName)), (EditText) alertDialogView.findViewById(R.id.edtAlbumLocation)))
                        .create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
}
