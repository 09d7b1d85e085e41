/*
 * Parses one cage from server JSON: the constructor reads header fields with defaults, and load
 * replaces the item, bird and pack collections from a details reply and marks the cage loaded. The
 * count methods scan the bird or item lists one by one, comparing string ids. getLevel and
 * getMaxCount are derived from the current bird list, so their results change whenever load runs
 * again. All fields are public and mutable; ready, cached, resourcesLoaded and local are not set
 * in this class.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cage, the player's or a friend's: a header from the cage list, then its items, birds and
 * item packs once load has run.
 */
public class CageData {
    public String userCageId;
    public String ownerId;
    public String name;
    public String cageKey;
    public int level;

    public String backgroundId;
    public String themePath;
    public boolean themeEmbedded;
    public int maxCount;

    public ArrayList birds = new ArrayList();
    public ArrayList items = new ArrayList();
    public HashMap packs = new HashMap();

    public boolean loaded;
    public boolean ready;
    public boolean cached;
    public boolean resourcesLoaded;
    public boolean local;
    public boolean needsDirt;
    public int chestState;
    public int nextIndex;

    public CageData(JSONObject cageMap, int index) throws JSONException {
        userCageId = cageMap.getString("user_cage_id");
        ownerId = cageMap.optString("user_id", "");
        name = cageMap.optString("name", "");
        cageKey = userCageId;
        // level holds the index argument, not a value read from the JSON.
        level = index;
        backgroundId = cageMap.optString("current_theme", "1");
        // Without theme_path the path is built from the theme id: current_theme 3 gives
        // backgrounds/3.png, and a missing current_theme gives 1 and so backgrounds/1.png.
        themePath = cageMap.optString("theme_path", "backgrounds/" + backgroundId + ".png");
        // theme_embed defaults to 1, so a theme counts as embedded unless the reply gives 0.
        themeEmbedded = cageMap.optInt("theme_embed", 1) != 0;
        chestState = cageMap.optInt("open_chest", 1);
        needsDirt = cageMap.optInt("dirty", 0) != 0;
        // optInt gives 0 for a missing max_count, so getMaxCount then returns minus the bird
        // count.
        maxCount = cageMap.optInt("max_count");
        // The login reply's current cage carries its contents too.
        if (cageMap.has("items") || cageMap.has("parrots")) {
            load(cageMap);
        }
    }

    /**
     * Fills items, birds and packs from a cage details reply.
     */
    public void load(JSONObject details) throws JSONException {
        // New collections replace the old ones rather than clearing them, so a caller still
        // holding the previous lists keeps their contents.
        items = new ArrayList();
        birds = new ArrayList();
        packs = new HashMap();
        JSONArray itemArray = details.optJSONArray("items");
        // A missing array is skipped; an entry that is not an object throws JSONException, leaving
        // the new lists partly filled and loaded as it was.
        for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
            items.add(new CageItem(itemArray.getJSONObject(i)));
        }
        JSONArray parrotArray = details.optJSONArray("parrots");
        for (int i = 0; parrotArray != null && i < parrotArray.length(); i++) {
            birds.add(new Parrot(parrotArray.getJSONObject(i)));
        }
        JSONArray packArray = details.optJSONArray("packs");
        for (int i = 0; packArray != null && i < packArray.length(); i++) {
            JSONObject packMap = packArray.getJSONObject(i);
            ItemData itemData = new ItemData();
            itemData.packId = packMap.getString("pack_id");
            itemData.path = packMap.getString("path");
            itemData.fromEmbed = packMap.optInt("from_embed", 1) != 0;
            // Packs are keyed by pack_id; a duplicate id keeps the later entry.
            packs.put(itemData.packId, itemData);
        }
        // Theme fields change only when the reply names current_theme; otherwise the header's
        // values stay.
        if (details.has("current_theme")) {
            backgroundId = details.getString("current_theme");
            themePath = details.optString("theme_path", "backgrounds/" + backgroundId + ".png");
            themeEmbedded = details.optInt("theme_embed", 1) != 0;
        }
        // nextIndex starts at the bird count: 4 birds loaded gives 4.
        nextIndex = birds.size();
        loaded = true;
    }

    /** Birds of this parrot type. */
    public int countByName(String parrotId) {
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            if (parrotId.equals(((Parrot) birds.get(i)).parrotId)) {
                count++;
            }
        }
        return count;
    }

    /** Items with this item id. */
    public int countById(int itemId) {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            // Item ids are stored as strings, so the int is converted before comparing: 12 matches
            // itemId "12" but not "012".
            if (String.valueOf(itemId).equals(((CageItem) items.get(i)).itemId)) {
                count++;
            }
        }
        return count;
    }

    /** Birds of this species. */
    public int countByValue(int specie) {
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            // Species are compared as strings the same way: 5 matches "5" only.
            if (String.valueOf(specie).equals(((Parrot) birds.get(i)).specie)) {
                count++;
            }
        }
        return count;
    }

    public int getTotal() {
        return birds.size();
    }

    /**
     * Same result as countByValue, the number of birds of that species.
     */
    public int findSlot(int specie) {
        return countByValue(specie);
    }

    /** Number of bird types in the cage. */
    public int getLevel() {
        // Counts distinct parrotId values: birds a, a and b give 2.
        HashSet types = new HashSet();
        for (int i = 0; i < birds.size(); i++) {
            types.add(((Parrot) birds.get(i)).parrotId);
        }
        return types.size();
    }

    /** Birds that still fit into the cage (its max_count less its birds): the shop's hint for a purchase. */
    public int getMaxCount() {
        // max_count 10 with 7 birds gives 3.
        return maxCount - birds.size();
    }

    @Override
    public String toString() {
        return "cage " + userCageId + " of " + ownerId + " (" + items.size() + " items, " + birds.size() + " birds)";
    }
}
