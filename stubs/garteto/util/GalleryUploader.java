package garteto.util;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the photo gallery site's upload API: items are kept in memory ({@link #items}), each
 * upload of a readable file adds one and answers with its id.
 */
public class GalleryUploader {
    public static final ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    public static JSONObject upload(String imagePath, String category, String message, int safe,
            JSONObject applicationInfo, JSONObject config, String networkErrorMsg) {
        try {
            if (imagePath == null || !new File(imagePath).canRead()) {
                return new JSONObject().put("error", 1).put("message", "file not found");
            }
            synchronized (items) {
                JSONObject item = new JSONObject().put("id", String.valueOf(items.size() + 1)).put("category", category)
                        .put("message", message).put("safe", safe).put("user", applicationInfo);
                items.add(item);
                return new JSONObject().put("error", 0).put("message", "ok").put("item", item);
            }
        } catch (JSONException e) {
            return null;
        }
    }
}
