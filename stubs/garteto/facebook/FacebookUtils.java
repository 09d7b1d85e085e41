package garteto.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Util.parseJson: a reply carrying "error" throws.
 */
public class FacebookUtils {
    public static JSONObject parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            throw new JSONException(json.getJSONObject("error").optString("message"));
        }
        return json;
    }
}
