package garteto.shop;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ApiClient;
import garteto.api.ResponseListener;
import garteto.database.GameDatabase;
import garteto.model.Collection2;
import garteto.model.CollectionItem;

/**
 * The collections of the current session, read from the database on first use. A new session
 * fetches them from the server when the config's collections version differs from the stored one.
 */
public class ResetRegistry implements ResponseListener {
    private static ResetRegistry instance;
    private SparseArray collections;

    private ResetRegistry() {
        int version = GameSession.getInstance().profile.config.collectionsVersion;
        if (GameSession.getInstance().profile.config.showCollections && version != PreferenceStore.getInstance().getCollectionVersion()) {
            ApiClient.requestCollections(this);
        }
    }

    public static ResetRegistry getInstance() {
        if (instance == null) {
            instance = new ResetRegistry();
        }
        return instance;
    }

    /** Starts the new session's registry, which fetches the collections when they changed. */
    public static void reset() {
        instance = new ResetRegistry();
    }

    public SparseArray getCollections() {
        if (collections == null) {
            collections = GameDatabase.getInstance().getAllCollections();
        }
        return collections;
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        JSONArray values = json.getJSONArray("values");
        GameDatabase.getInstance().recreateCollectionTable();
        for (int i = 0; i < values.length(); i++) {
            Collection2 collection = new Collection2(values.getJSONObject(i));
            GameDatabase.getInstance().insertCollection(collection);
            for (int k = 0; k < collection.items.size(); k++) {
                GameDatabase.getInstance().insertCollectionItem((CollectionItem) collection.items.valueAt(k));
            }
        }
        collections = GameDatabase.getInstance().getAllCollections();
        PreferenceStore.getInstance().setCollectionVersion(GameSession.getInstance().profile.config.collectionsVersion);
    }

    @Override
    public void onError(String body, Exception e) {
    }
}
