/*
 * Starts the Facebook share activity when a network is available; otherwise reports the offline
 * state through SetFlagRunnable on the current activity's UI thread.
 */
package garteto.util;

import android.app.Activity;
import android.content.Intent;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.activity.FacebookActivity;

public class FacebookShare
{
    public static void shareToFacebook(final Activity activity, final String title, final String description, final byte[] image, final String message) {
        if (!BirdlandGame.getInstance().isNetworkConnected()) {
            BirdlandGame.getInstance().currentActivity.runOnUiThread(new SetFlagRunnable());
        }
        else {
            // The post text and image travel as extras alongside the app id and method 2, and the
            // activity's result returns to the caller with request code 1.
            final Intent intent = new Intent(activity, FacebookActivity.class);
            intent.putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
            intent.putExtra("method", 2);
            intent.setFlags(69206016);
            intent.putExtra("postMessage", message);
            intent.putExtra("postImage", image);
            activity.startActivityForResult(intent, 1);
        }
    }
}
