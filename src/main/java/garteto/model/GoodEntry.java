/*
 * Describes one good with its id, type, probability, count, stock and sync flag. It can be loaded
 * from a database row or a JSON object, and it can be duplicated in full or partly overwritten
 * from another entry.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodEntry {
    public int id;
    public int goodId;
    public String type;
    public int probability;
    public int count;
    public int stock;
    public int synched;

    @Override
    public Object clone() {
        return copy();
    }

    public GoodEntry() {
        goodId = 0;
        probability = 0;
        count = 0;
        stock = 0;
        synched = 1;
    }

    /**
     * stock is not read from the row, so it keeps its default of 0.
     */
    public GoodEntry(Cursor cursor) {
        goodId = 0;
        probability = 0;
        count = 0;
        stock = 0;
        synched = 1;
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        goodId = cursor.getInt(cursor.getColumnIndex("good_id"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        probability = cursor.getInt(cursor.getColumnIndex("probability"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
        synched = cursor.getInt(cursor.getColumnIndex("synched"));
    }

    /**
     * id, probability, good_id and count become 0 when absent; only type is required. stock stays
     * 0 and synched stays 1.
     */
    public GoodEntry(JSONObject jsonObject) throws JSONException {
        goodId = 0;
        probability = 0;
        count = 0;
        stock = 0;
        synched = 1;
        id = jsonObject.optInt("id");
        probability = jsonObject.optInt("probability");
        goodId = jsonObject.optInt("good_id");
        count = jsonObject.optInt("count");
        type = jsonObject.getString("type");
    }

    /**
     * Copies only probability, count and goodId. This entry keeps its own id, type, stock and
     * synched.
     */
    public void copyFrom(GoodEntry other) {
        probability = other.probability;
        count = other.count;
        goodId = other.goodId;
    }

    public GoodEntry copy() {
        GoodEntry e = new GoodEntry();
        e.id = id;
        e.goodId = goodId;
        e.type = type;
        e.probability = probability;
        e.count = count;
        e.stock = stock;
        e.synched = synched;
        return e;
    }
}
