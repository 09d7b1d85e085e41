package garteto.model;

import android.database.Cursor;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collection row; with an items cursor, also its items keyed by id.
 */
public class Collection2 {
    public int id;
    public String name;
    public int price;
    public Object reward;
    public String imgUrl;
    public boolean released;
    public int claimedCount;
    public int position;
    public int minLevel;
    public int maxLevel;
    public int synched;
    public SparseArray items = new SparseArray();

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

    public Collection2(Cursor cursor, Cursor itemsCursor) throws JSONException {
        this(cursor);
        if (itemsCursor.moveToFirst()) {
            while (!itemsCursor.isAfterLast()) {
                CollectionItem item = new CollectionItem(itemsCursor);
                items.put(item.id, item);
                itemsCursor.moveToNext();
            }
        }
    }
}
