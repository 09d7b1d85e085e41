package com.google.android.apps.analytics;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the Google Analytics for Android tracker (libGoogleAnalytics): nothing is sent,
 * every call is logged and kept in {@link #events}.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
	public final ArrayList<String> events = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	private void record(String s) {
		Log.i("GoogleAnalyticsTracker", s);
		synchronized (events) {
			events.add(s);
		}
	}

	public void trackPageView(String page) {
		record("page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		record("event " + category + "/" + action + "/" + label + "/" + value);
	}

	public boolean setCustomVar(int index, String name, String value, int scope) {
		record("var " + index + " " + name + "=" + value);
		return true;
	}

	public boolean dispatch() {
		return true;
	}
}
