/*
 * Simple message record built either from a database cursor row or from a JSON object.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
   public int id;
   public String message;
   public String name;

   public Message() {}

   /**
    * The cursor must already be positioned on a row that has _id, name and message columns.
    */
   public Message(Cursor cursor) {
      this.id = cursor.getInt(cursor.getColumnIndex("_id"));
      this.name = cursor.getString(cursor.getColumnIndex("name"));
      this.message = cursor.getString(cursor.getColumnIndex("message"));
   }

   public Message(JSONObject object) throws JSONException {
      this.id = object.getInt("id");
      this.name = object.getString("name");
      this.message = object.getString("message");
   }

   /**
    * Copies only name and message; id keeps its own value.
    */
   public void copyFrom(Message other) {
      this.name = other.name;
      this.message = other.message;
   }
}
