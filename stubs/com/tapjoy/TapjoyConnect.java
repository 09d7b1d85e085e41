package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy connect SDK: the connection is a local object and the offer wall has
 * no offers to show, which is logged.
 */
public class TapjoyConnect {
	private static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public int offersShown;

	public void showOffers() {
		offersShown++;
		Log.i("TapjoyConnect", "showOffers: no offer wall available");
	}
}
