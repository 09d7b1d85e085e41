/*
 * One sent-gift entry: the receiver id and the send time. The database _id is filled only when the
 * entry is built from a Cursor; the two-argument constructor leaves id at 0.
 */
package garteto.model;

import android.database.Cursor;

public class GiftRecord {
    public int id;
    public String receiverId;
    public long dateSent;

    public GiftRecord(){
    }

    public GiftRecord(String receiverId, long dateSent){
        this.receiverId=receiverId;
        this.dateSent=dateSent;
    }

    public GiftRecord(Cursor cursor){
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        receiverId= cursor.getString(cursor.getColumnIndex("receiver_id"));
        dateSent= cursor.getLong(cursor.getColumnIndex("date_sent"));
    }
}
