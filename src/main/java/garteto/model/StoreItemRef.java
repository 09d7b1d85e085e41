/*
 * Reference to a store entry by its own id, its type and a good id. It can be built from values,
 * JSON (all three keys required), or a database row whose _id column becomes id.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreItemRef {
    public int id;
    public String type;
    public int goodId;

    public StoreItemRef(){
    }

    /**
     * The itemId argument is stored in id.
     */
    public StoreItemRef(String type, int itemId, int goodId){
        this.type = type;
        this.id = itemId;
        this.goodId = goodId;
    }

    public StoreItemRef(JSONObject jsonObject) throws JSONException{
        id = jsonObject.getInt("id");
        type = jsonObject.getString("type");
        goodId = jsonObject.getInt("good_id");
    }

    public StoreItemRef(Cursor cursor){
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        goodId = cursor.getInt(cursor.getColumnIndex("good_id"));
    }
}
