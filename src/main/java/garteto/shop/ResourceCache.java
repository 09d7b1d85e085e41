/*
 * Lazily created holder for the advertisement list filled from the login reply; clear() discards
 * the instance, so the next getInstance starts with an empty list.
 */
package garteto.shop;

import java.util.ArrayList;

import garteto.model.Advertisement;

/**
 * The ads of the login reply that are still to be shown.
 */
public class ResourceCache {
    private static ResourceCache instance;
    private ArrayList ads = new ArrayList();

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public int count() {
        return ads.size();
    }

    /**
     * Returns the live list, not a copy; GameSession.login appends to it directly.
     */
    public ArrayList getAds() {
        return ads;
    }

    public void remove(Advertisement ad) {
        ads.remove(ad);
    }

    public boolean contains(int adId) {
        // Linear scan by adId; an empty list returns false.
        for (int i = 0; i < ads.size(); i++) {
            if (((Advertisement) ads.get(i)).adId == adId) {
                return true;
            }
        }
        return false;
    }
}
