package garteto.social;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Stand-in for the Facebook SDK's Util.clearCookies: drops the cookies of the login web view.
 */
public class SessionCleaner {
    public static void clear(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
