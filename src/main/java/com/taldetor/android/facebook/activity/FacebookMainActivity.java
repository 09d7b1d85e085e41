/*
 * Hosts the Facebook MainFragment and turns its outcomes into results for the calling activity.
 * onCreate loads the cached "fbAccounts". An "upload" method with cached accounts shows the
 * fragment at once; otherwise the network is needed. When offline, OfflineNoticeTask runs and
 * OfflineFinishTask is scheduled 2000 ms later. The ResultListener methods handle path selection,
 * ok/cancel and progress or error requests. onActivityResult maps child results for request codes
 * 49 and 54 to results that carry the user fields from SessionData. onDestroy clears those shared
 * fields.
 */
package com.taldetor.android.facebook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.taldetor.android.Logger;

import garteto.fbsupport.SessionData;
import garteto.common.HttpUtils;
import garteto.common.JsonStorage;
import garteto.common.ResultListener;
import garteto.fragments.ErrorDialogFragment;
import garteto.fragments.MainFragment;
import garteto.fragments.ProgressDialogFragment;
import garteto.crash.CrashReporter;
import garteto.services.ServiceLocator;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONArray;

public class FacebookMainActivity extends FragmentActivity implements ResultListener
{

    private final String logTag = FacebookMainActivity.class.getSimpleName() + " - ";

    /**
     * Read only in onCreate to decide whether the upload shortcut applies.
     */
    private JSONArray accounts = new JSONArray();
    final JsonStorage cache = new JsonStorage();

    /**
     * Created on the main thread, so the delayed offline finish task runs there.
     */
    private Handler handler = new Handler();
    
    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Logger.debug(logTag, "****************** onCreate() **************");
        
        setContentView(R.layout.facebook_main);

        accounts = cache.getArray(this, "fbAccounts", new JSONArray());

        String method = getIntent().getStringExtra("method");
        
        // The constant-first equals also handles a missing "method" extra (null).
        if ("upload".equals(method) && accounts.length() > 0)
        {
            onCancelled();
            showMainFragment(this);
        }
        else
        {
            if (!HttpUtils.isNetworkAvailable(this))
            {
                runOnUiThread(new OfflineNoticeTask(this));
                handler.postDelayed(new OfflineFinishTask(this), 2000);
            }
            else
                showMainFragment(this);
        }
    }

    /**
     * Static so any FragmentActivity can host the fragment. An existing "mainFragment" is removed
     * in the same transaction only if it is attached, not already being removed, and the activity
     * is not finishing. A new instance is then added to contentHolder under that tag.
     */
    public static void showMainFragment(FragmentActivity activity)
    {
        FragmentManager fragMgr = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragMgr.beginTransaction();

        Fragment mainFrag = fragMgr.findFragmentByTag("mainFragment");
        if (mainFrag != null && mainFrag.isAdded() && !mainFrag.isRemoving() && !activity.isFinishing())
            ft.remove(mainFrag);

        ft.add(R.id.contentHolder, new MainFragment(), "mainFragment");

        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onCancelled();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onCancelled()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPathSelected(String path, boolean addToService, String[] tagNames, String[] tagValues, int serviceId)
    {
        // The path is returned both as the intent data URI and as the "path" extra with RESULT_OK
        // (-1); the tag, service and flag parameters are not used.
        String p = path;

        Intent result = new Intent();
        result.setData(Uri.parse(p));
        result.putExtra("path", p);
        setResult(-1, result);
        finish();
    }

    /**
     * Copies the user fields from the SessionData singleton; when it is null, every string extra
     * is null and newToken is false. Callers use it before finish(), so onDestroy has not yet
     * cleared the fields.
     */
    private Intent buildResultIntent()
    {
        String id = null;
        String name = null;
        String picture = null;
        String email = null;
        String token = null;

        boolean newToken = false;
        
        SessionData sessionData = SessionData.getInstance();
        if (sessionData != null)
       {
            id = sessionData.getUserId();
            name = sessionData.getUserName();
            picture = sessionData.getProfileUrl();
            email = sessionData.getEmail();
            token = sessionData.getAccessToken();
            newToken = sessionData.isNewToken();
        }
        
        Intent intent = new Intent();
        intent.putExtra("newToken", newToken);
        intent.putExtra("accessToken", token);
        intent.putExtra("userId", id);
        intent.putExtra("userName", name);
        intent.putExtra("userProfileUrl", picture);
        intent.putExtra("userEmail", email);

        return intent;
    }

    @Override
    public void onResultOk(int requestCode)
    {
        // Returns the launching intent unchanged as the result data.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onResultCancelled(int requestCode)
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The three checks are independent; RESULT_OK (-1), RESULT_CANCELED (0) and 1 never
        // overlap. E.g. request 54 returning RESULT_OK leads to success() and RESULT_OK with user
        // extras.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case 49:
            case 54:
                success();
                break;
            default:
                break;
            }
        }
        if (resultCode == RESULT_CANCELED)
        {
            switch (requestCode)
            {
            case 49:
            case 54:
                cancelled();
                break;
            default:
                break;
            }
        }
        if (resultCode == 1)
        {
            switch (requestCode)
            {
            case 49:
            case 54:
                appMissing();
                break;
            default:
                break;
            }
        }
        // Result code 128 is passed on whatever the request code was.
        if (resultCode == 128)
        {
            deleteFacebookToken();
        }
    }

    private void appMissing()
    {
        // Passes result code 1 upward, together with the current user fields.
        setResult(1, buildResultIntent());
        finish();
    }

    private void success()
    {
        Intent data = buildResultIntent();
        setResult(RESULT_OK, data);
        finish();
    }

    private void cancelled()
    {
        Intent intent = buildResultIntent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void deleteFacebookToken()
    {
        // Passes code 128 upward with no data.
        setResult(128);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super; because SessionData is a shared singleton, later readers see null user
        // fields and newToken false.
        SessionData sessionData = SessionData.getInstance();
        if (sessionData != null)
        {
            sessionData.setUserId(null);
            sessionData.setUserName(null);
            sessionData.setProfileUrl(null);
            sessionData.setEmail(null);
            sessionData.setAccessToken(null);
            sessionData.setNewToken(false);
        }
    }


    @Override
    public void showProgress(String title, String message, boolean cancelable)
    {
        // Any previous "progressDialogFragment" is removed in ft, while show() commits its own
        // transaction for the new fragment. Failures are reported to CrashReporter with the
        // current user id.
        try
        {
            FragmentManager fmgr = getSupportFragmentManager();
            FragmentTransaction ft = fmgr.beginTransaction();

            Fragment prevDialog = fmgr.findFragmentByTag("progressDialogFragment");
            if (prevDialog != null && prevDialog.isAdded() && !prevDialog.isRemoving() && !isFinishing())
                ft.remove(prevDialog);

            DialogFragment f = ProgressDialogFragment.newInstance(title, message);
            ((ProgressDialogFragment) f).setCancelable(cancelable);

            f.show(fmgr, "progressDialogFragment");
            ft.commit();
        }
        catch (Exception e)
        {
            CrashReporter.report(getApplicationContext(), e, String.valueOf(ServiceLocator.getInstance().getUser().getId()));
        }
    }

    @Override
    public void hideProgress()
    {
        try
        {
            FragmentManager fmgr = getSupportFragmentManager();
            FragmentTransaction ft = fmgr.beginTransaction();

            Fragment prevDialog = fmgr.findFragmentByTag("progressDialogFragment");
            // Removal uses the same guard as showProgress, so a fragment already being removed, or
            // an activity that is finishing, is left alone.
            if (prevDialog != null && prevDialog.isAdded() && !prevDialog.isRemoving() && !isFinishing())
                ft.remove(prevDialog);
            
            ft.commit();
        }
        catch (Exception e)
        {
            CrashReporter.report(getApplicationContext(), e, String.valueOf(ServiceLocator.getInstance().getUser().getId()));
        }
    }

    @Override
    public void showErrorDialog()
    {
        // Each call shows a new error dialog under the tag "dialog"; earlier ones are not removed.
        ErrorDialogFragment.newInstance().show(getSupportFragmentManager(), "dialog");
    }

}
