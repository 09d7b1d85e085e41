package com.google.android.gms.plus;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google+ client: there are no Google services here, so a connect attempt is
 * logged and the client never connects.
 */
public class PlusClient {
	public PlusClient(Context context) {
	}

	public void connect() {
		Log.i("PlusClient", "connect: Google Play services not available");
	}

	public boolean isConnected() {
		return false;
	}
}
