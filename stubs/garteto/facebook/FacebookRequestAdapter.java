package garteto.facebook;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the Facebook SDK's BaseRequestListener: errors are logged, onComplete is left to
 * subclasses.
 */
public abstract class FacebookRequestAdapter implements FacebookRequestListener {
    public void onIOException(IOException e, Object state) {
        Log.e("Facebook", "request failed", e);
    }

    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        Log.e("Facebook", "request failed", e);
    }

    public void onMalformedURLException(MalformedURLException e, Object state) {
        Log.e("Facebook", "request failed", e);
    }
}
