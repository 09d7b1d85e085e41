/*
 * Listens for a Facebook request and, when it completes, dispatches event 132 with the host
 * activity's intent. The IO, missing-file and malformed-URL callbacks are empty, so those failures
 * lead to no dispatch.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.content.Intent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.facebook.FacebookRequestListener;

public class FacebookIntentListener implements FacebookRequestListener {

    final FacebookActivity activity;
    
    public FacebookIntentListener(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        Intent intent = activity.host.getIntent();
        activity.dispatcher.dispatch(132, intent);
    }
    @Override
    public void onIOException(IOException e, Object state) { }
    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) { }
    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) { }

}
