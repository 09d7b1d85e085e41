package com.taldetor.android.flickr;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo site's (Flickr) sign-in and upload screen, which the share screen starts
 * by name (request 69; extras fUploadedImgUrl = the picture's path, fApiKey, fApiSecret, method
 * "uploadPhoto"). No sign-in page and no network: the picture goes to the in-memory {@link #album}
 * and the screen answers RESULT_OK, or RESULT_CANCELED when the picture cannot be read.
 */
public class FlickrOAuthActivity extends Activity {
    public static final List<byte[]> album = new ArrayList<byte[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            album.add(Files.readAllBytes(new File(getIntent().getStringExtra("fUploadedImgUrl")).toPath()));
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
