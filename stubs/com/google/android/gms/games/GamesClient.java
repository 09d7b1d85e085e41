package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Play games client: there are no Google services here, so a connect
 * attempt is logged and the client never connects.
 */
public class GamesClient {
	public GamesClient(Context context) {
	}

	public void connect() {
		Log.i("GamesClient", "connect: Google Play services not available");
	}

	public boolean isConnected() {
		return false;
	}
}
