/*
 * Keeps each array as its JSON text under a key in the private "jsonStorage" preferences file.
 */
package garteto.common;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON arrays kept in shared preferences, the offline copies of the Facebook lists.
 */
public class JsonStorage {
    private static final String PREFS = "jsonStorage";

    /**
     * A missing key and a stored value that no longer parses both give dflt.
     */
    public JSONArray getArray(Context context, String key, JSONArray dflt) {
        String value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        try {
            return value == null ? dflt : new JSONArray(value);
        } catch (JSONException e) {
            return dflt;
        }
    }

    /**
     * commit writes synchronously, so the array is stored when this returns.
     */
    public void putArray(Context context, String key, JSONArray value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value.toString()).commit();
    }
}
