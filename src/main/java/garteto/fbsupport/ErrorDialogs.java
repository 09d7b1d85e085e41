/*
 * Both dialog methods lead to the same alert, so callers on any thread can use either.
 */
package garteto.fbsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetor.android.game.birdlandnew.R;

/**
 * The no-network alert and the web view setup shared by the Facebook screens.
 */
public class ErrorDialogs {
    /**
     * Posted to the UI thread and skipped for a finishing activity; the OK button has no listener,
     * so it only closes the alert.
     */
    public static void showNoNetworkDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setMessage(R.string.error_network)
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        });
    }

    public static void showNoNetwork(Activity activity) {
        showNoNetworkDialog(activity);
    }

    /**
     * Enables JavaScript and bypasses the cache, so every page load comes from the network.
     */
    public static void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
