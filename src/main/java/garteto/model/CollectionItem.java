/*
 * One item of a collection, read either from the current row of a cursor or from a JSON object.
 * The cursor form reads every column, synched included. The JSON form uses optInt and optString,
 * so missing keys give 0 or an empty string, and it always sets synched to 1.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONObject;

public class CollectionItem {
    public int id;
    public String name;
    public int price;
    public int collectionId;
    public String imgUrl;
    public boolean released;
    public int count;
    public int maxCount;
    public int position;
    public int probability;
    public int synched;

    public CollectionItem(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        price = cursor.getInt(cursor.getColumnIndex("price"));
        collectionId = cursor.getInt(cursor.getColumnIndex("collection_id"));
        imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        // Any non-zero value counts as released, in both forms.
        released = cursor.getInt(cursor.getColumnIndex("released")) != 0;
        count = cursor.getInt(cursor.getColumnIndex("count"));
        maxCount = cursor.getInt(cursor.getColumnIndex("max_count"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        probability = cursor.getInt(cursor.getColumnIndex("probability"));
        synched = cursor.getInt(cursor.getColumnIndex("synched"));
    }

    public CollectionItem(JSONObject map) {
        id = map.optInt("id");
        name = map.optString("name");
        price = map.optInt("price");
        collectionId = map.optInt("collection_id");
        imgUrl = map.optString("img_url");
        released = map.optInt("released") != 0;
        count = map.optInt("count");
        maxCount = map.optInt("max_count");
        position = map.optInt("position");
        probability = map.optInt("probability");
        synched = 1;
    }
}
