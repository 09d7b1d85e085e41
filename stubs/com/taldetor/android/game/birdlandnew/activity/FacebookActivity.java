package com.taldetor.android.game.birdlandnew.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook posting screen: there is no Facebook here, so the post it is given
 * (message and picture) is logged and the screen returns at once with RESULT_CANCELED.
 */
public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] image = getIntent().getByteArrayExtra("postImage");
        Log.i("FacebookActivity", "post \"" + getIntent().getStringExtra("postMessage") + "\" with "
                + (image == null ? 0 : image.length) + " bytes of picture: Facebook not available");
        setResult(RESULT_CANCELED);
        finish();
    }
}
