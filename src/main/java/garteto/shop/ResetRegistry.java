package garteto.shop;

import android.util.SparseArray;

import garteto.database.GameDatabase;

/**
 * The collections of the current session, read from the database on first use.
 */
public class ResetRegistry {
    private static ResetRegistry instance;
    private SparseArray collections;

    public static ResetRegistry getInstance() {
        if (instance == null) {
            instance = new ResetRegistry();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public SparseArray getCollections() {
        if (collections == null) {
            collections = GameDatabase.getInstance().getAllCollections();
        }
        return collections;
    }
}
