package com.taldetor.android.api.activity;

import android.app.Activity;
import android.os.Bundle;

import garteto.services.ServiceLocator;

/**
 * Stand-in for the photo gallery's sign-in screen, which the share and Facebook screens start by
 * name (extra fbAppId). No sign-in page and no network: the gallery's one account is signed into
 * the locator's UserInfo and the screen answers RESULT_OK.
 */
public class LoginFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.getInstance().getUser().signIn("500001", "birdkeeper", "Bird Keeper",
                "gallery-token-" + getIntent().getStringExtra("fbAppId"));
        setResult(RESULT_OK);
        finish();
    }
}
