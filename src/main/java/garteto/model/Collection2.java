/*
 * Builds a collection in one of three ways: from a database row, from a row plus a second cursor
 * of its items, or from a server JSON object with its items array. Items live in a SparseArray
 * keyed by item id, so a duplicate id keeps the later item. The JSON form always marks synched as
 * 1, while the cursor forms read it from the row.
 */
package garteto.model;

import android.database.Cursor;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collection row; with an items cursor, also its items keyed by id.
 */
public class Collection2 {
    public int id;
    public String name;
    public int price;
    public JSONObject reward;
    public String imgUrl;
    public boolean released;
    public int claimedCount;
    public int position;
    public int minLevel;
    public int maxLevel;
    public int synched;
    public SparseArray items = new SparseArray();

    /**
     * Reads only the cursor's current row; the reward column must hold JSON object text, or
     * JSONException is thrown.
     */
    public Collection2(Cursor cursor) throws JSONException {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        price = cursor.getInt(cursor.getColumnIndex("price"));
        reward = new JSONObject(cursor.getString(cursor.getColumnIndex("reward")));
        imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        released = cursor.getInt(cursor.getColumnIndex("released")) != 0;
        claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
        maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
        synched = cursor.getInt(cursor.getColumnIndex("synched"));
    }

    /** A collection of the server's get_collections reply, with its items. */
    public Collection2(JSONObject map) throws JSONException {
        id = map.getInt("id");
        name = map.optString("name");
        price = map.optInt("price");
        // A missing or non-object reward becomes an empty object, so reward is never null on this
        // path.
        reward = map.optJSONObject("reward") == null ? new JSONObject() : map.getJSONObject("reward");
        imgUrl = map.optString("img_url");
        released = map.optInt("released") != 0;
        claimedCount = map.optInt("claimed_count");
        position = map.optInt("position");
        minLevel = map.optInt("min_level");
        maxLevel = map.optInt("max_level");
        synched = 1;
        // Unlike the other keys, items is required: a missing or non-array value throws
        // JSONException.
        JSONArray jsonItems = map.getJSONArray("items");
        for (int i = 0; i < jsonItems.length(); i++) {
            CollectionItem item = new CollectionItem(jsonItems.getJSONObject(i));
            items.put(item.id, item);
        }
    }

    public Collection2(Cursor cursor, Cursor itemsCursor) throws JSONException {
        this(cursor);
        // An empty items cursor leaves items empty; otherwise it is read from the first row to the
        // end and left after the last row, not closed here.
        if (itemsCursor.moveToFirst()) {
            while (!itemsCursor.isAfterLast()) {
                CollectionItem item = new CollectionItem(itemsCursor);
                items.put(item.id, item);
                itemsCursor.moveToNext();
            }
        }
    }
}
