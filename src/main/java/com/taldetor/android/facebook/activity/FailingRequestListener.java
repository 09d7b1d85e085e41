package com.taldetor.android.facebook.activity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.facebook.FacebookRequestListener;

/**
 * A Graph request listener of these screens: every kind of failure goes to {@link #failed(Exception)}.
 */
abstract class FailingRequestListener implements FacebookRequestListener
{
    abstract void failed(Exception e);

    public void onIOException(IOException e, Object state)
    {
        failed(e);
    }

    public void onFileNotFoundException(FileNotFoundException e, Object state)
    {
        failed(e);
    }

    public void onMalformedURLException(MalformedURLException e, Object state)
    {
        failed(e);
    }
}
