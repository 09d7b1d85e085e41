/*
 * Stores which owner id holds a vase and when it was taken. It can be created empty, from values,
 * or from a database row with vase_owner_id and date_taken columns.
 */
package garteto.model;

import android.database.Cursor;

public class VaseOwnership {
    public String vaseOwnerId;
    public long dateTaken;

    public VaseOwnership(){
    }

    public VaseOwnership(String vaseOwnerId, long dateTaken){
        this.vaseOwnerId = vaseOwnerId;
        this.dateTaken = dateTaken;
    }

    public VaseOwnership(Cursor cursor){
        vaseOwnerId = cursor.getString(cursor.getColumnIndex("vase_owner_id"));
        dateTaken = cursor.getLong(cursor.getColumnIndex("date_taken"));
    }
}
