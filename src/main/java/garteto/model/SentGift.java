/*
 * Stores a receiver id and the time a gift was sent. It can be created empty, from values, or from
 * a database row with receiver_id and date_sent columns.
 */
package garteto.model;

import android.database.Cursor;

public class SentGift {
    public String receiverId;
    public long dateSent;

    public SentGift(){
    }

    public SentGift(String receiverId, long dateSent){
        this.receiverId=receiverId;
        this.dateSent=dateSent;
    }

    public SentGift(Cursor cursor){
        receiverId= cursor.getString(cursor.getColumnIndex("receiver_id"));
        dateSent= cursor.getLong(cursor.getColumnIndex("date_sent"));
    }
}
