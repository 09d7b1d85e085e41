/*
 * Records which owner id holds a bag and the time it was taken. It can be built empty, from
 * values, or from a database row with bag_owner_id and date_taken columns.
 */
package garteto.model;

import android.database.Cursor;

public class BagOwnership {
    public String bagOwnerId;
    public long dateTaken;

    public BagOwnership(){
    }

    public BagOwnership(String bagOwnerId, long dateTaken){
        this.bagOwnerId = bagOwnerId;
        this.dateTaken = dateTaken;
    }

    public BagOwnership(Cursor cursor){
        bagOwnerId = cursor.getString(cursor.getColumnIndex("bag_owner_id"));
        dateTaken = cursor.getLong(cursor.getColumnIndex("date_taken"));
    }
}
