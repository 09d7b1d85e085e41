/*
 * Holds one advertisement entry parsed from a JSON object, along with the icon and image bitmaps
 * that callers attach later through the setters. Only the image can be read back here; the icon is
 * stored but has no getter.
 */
package garteto.model;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement {
    public int adId;
    public int probability;
    public String iconUrl;
    public String imageUrl;
    public String actionUrl;
    public String title;
    public String description;
    public String packageName;
    public int fullscreenCount;
    public String rewardType;
    public int rewardValue;
    private Bitmap image;
    private Bitmap icon;

    public Advertisement() {
    }

    /**
     * ad_id, probability and the six text keys are required, and a missing one throws
     * JSONException. The last three keys fall back to 0, "none" and 0.
     */
    public Advertisement(JSONObject jsonObject) throws JSONException {
        adId = jsonObject.getInt("ad_id");
        probability = jsonObject.getInt("probability");
        iconUrl = jsonObject.getString("icon_url");
        imageUrl = jsonObject.getString("image_url");
        actionUrl = jsonObject.getString("action_url");
        title = jsonObject.getString("title");
        description = jsonObject.getString("description");
        packageName = jsonObject.getString("package_name");
        fullscreenCount = jsonObject.optInt("fullscreen_count", 0);
        rewardType = jsonObject.optString("reward_type", "none");
        rewardValue = jsonObject.optInt("reward_value", 0);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getImage() {
        return image;
    }
}
