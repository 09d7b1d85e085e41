package garteto.services;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.model.UserInfo;

/**
 * The share screens' registry: the application context, the gallery user (signed out until a
 * login fills it) and the sharing sites' settings.
 */
public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    private Context context;
    private final UserInfo user = new UserInfo();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public UserInfo getUser() {
        return user;
    }

    public Context getContext() {
        return context;
    }

    public AppSettings getAppConfig() {
        return getAppSettings();
    }

    /** Null until the sharing sites' base URL (system property "birdland.share") is set. */
    public AppSettings getAppSettings() {
        String base = System.getProperty("birdland.share");
        if (base == null) {
            return null;
        }
        try {
            return new AppSettings(new JSONObject().put("upload_base_url", base));
        } catch (JSONException e) {
            return null;
        }
    }
}
