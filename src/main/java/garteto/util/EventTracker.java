/*
 * Sends share-screen events to the analytics tracker under the category "share", with no label and
 * a value of 0.
 */
package garteto.util;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Counts the share and Facebook screens' events through the analytics tracker.
 */
public class EventTracker {
    private static EventTracker instance;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void trackEvent(String name) {
        GoogleAnalyticsTracker.getInstance().trackEvent("share", name, null, 0);
    }

    public void logEvent(String name) {
        trackEvent(name);
    }
}
