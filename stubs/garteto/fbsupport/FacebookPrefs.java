package garteto.fbsupport;

import android.content.Context;
import android.content.SharedPreferences;

import garteto.facebook.FacebookSession;

/**
 * Stand-in for the Facebook SDK sample's SessionStore: keeps the session's token and expiry in
 * shared preferences.
 */
public class FacebookPrefs {
    private static final String PREFS = "facebook-session";

    public static boolean save(FacebookSession session, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("access_token", session.getAccessToken());
        editor.putLong("expires_in", session.getAccessExpires());
        return editor.commit();
    }

    public static boolean restore(FacebookSession session, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        session.setAccessToken(prefs.getString("access_token", null));
        session.setAccessExpires(prefs.getLong("expires_in", 0));
        return session.isSessionValid();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
