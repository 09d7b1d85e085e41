/*
 * Reads the item id from the key "Item"; a missing or non-numeric value throws JSONException.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChristmasReward {
    public int itemId;

    public ChristmasReward(JSONObject data) throws JSONException {
        itemId = data.getInt("Item");
    }
}
