/*
 * Posts a message and picture taken from the starting intent to the Graph API's "me/photos"
 * endpoint. onCreate builds a session from the fbAppId extra, either restoring a stored one or
 * authorizing and saving a new one, sets a cancelled result and then requests "me". Only
 * onProfileLoaded sets posting, so when the profile request completes without it the screen closes
 * at once. onProfileLoaded copies the profile into the shared SessionData and sends the upload. An
 * IOException from either request also closes the screen, and the result stays cancelled.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;
import garteto.fbsupport.FacebookPrefs;
import garteto.fbsupport.SessionData;

/**
 * The game's Facebook posting screen (FacebookShare starts it for request 1): logs in to Facebook,
 * reads the profile (FacebookProfileCallback), posts the given message and picture to "me/photos"
 * (FacebookIntentListener) and returns RESULT_OK. When the profile cannot be read or a request
 * fails, it finishes with RESULT_CANCELED.
 */
public class FacebookActivity extends Activity {

    public interface Dispatcher {
        void dispatch(int code, Intent intent);
    }

    Activity host = this;
    SessionData helper;
    /**
     * onProfileLoaded copies facebookId, userName and email into SessionData; profileLink and
     * userId are not read in this class.
     */
    String facebookId, userName, profileLink, email, userId;
    FacebookSession session;
    /**
     * Set once the upload starts; onComplete reads it to tell a profile request that led to a post
     * from one that did not.
     */
    boolean posting;
    /**
     * Logs the code but always reports RESULT_OK with the given intent, whatever the code is, and
     * then closes the screen.
     */
    final Dispatcher dispatcher = new Dispatcher() {
        public void dispatch(int code, Intent intent) {
            Log.i("FacebookActivity", "posted, code " + code);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new FacebookSession(getIntent().getStringExtra("fbAppId"));
        // When restore reports false, the user authorizes a fresh session, which is saved so later
        // launches can restore it.
        if (!FacebookPrefs.restore(session, getApplicationContext())) {
            session.authorize();
            FacebookPrefs.save(session, getApplicationContext());
        }
        // Reuses the existing SessionData singleton and creates it only when none exists yet.
        helper = SessionData.getInstance() == null ? SessionData.create() : SessionData.getInstance();
        // Cancelled is the default outcome, and only the dispatcher replaces it with RESULT_OK, so
        // every early finish reports cancellation.
        setResult(RESULT_CANCELED);
        new FacebookGraphApi(session).request("me", new FacebookProfileCallback(this) {
            @Override
            public void onComplete(String response, Object state) {
                super.onComplete(response, state);
                // Still false means the profile response did not reach onProfileLoaded, so there
                // is nothing to wait for.
                if (!posting) {
                    finish();
                }
            }

            @Override
            public void onIOException(IOException e, Object state) {
                finish();
            }
        });
    }

    void onProfileLoaded() {
        posting = true;
        helper.setUserId(facebookId);
        helper.setUserName(userName);
        helper.setEmail(email);
        helper.setAccessToken(session.getAccessToken());
        Bundle params = new Bundle();
        // The message and picture bytes come straight from the postMessage and postImage extras,
        // and a missing extra is put as null.
        params.putString("message", getIntent().getStringExtra("postMessage"));
        params.putByteArray("picture", getIntent().getByteArrayExtra("postImage"));
        new FacebookGraphApi(session).request("me/photos", params, "POST", new FacebookIntentListener(this) {
            @Override
            public void onIOException(IOException e, Object state) {
                // A failed upload closes the screen with the cancelled result set in onCreate.
                finish();
            }
        }, null);
    }
}
