/*
 * Clears the locally stored Facebook session through SessionCleaner and FacebookPrefs, then
 * returns RESULT_OK and closes at once, without showing any layout.
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import garteto.fbsupport.FacebookPrefs;
import garteto.util.EventTracker;
import garteto.social.SessionCleaner;

public class FacebookLogoutLocallyActivity extends Activity
{

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        try
        {
            // A tracking failure is only printed, so logout always continues.
            EventTracker.getInstance(this).trackEvent("fb_logout_locally");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        SessionCleaner.clear(this);
        
        FacebookPrefs.clear(getApplicationContext());
        setResult(RESULT_OK);
        finish();
    }
    
}
