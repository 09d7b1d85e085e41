package com.taldetor.android;

import android.app.Application;

/**
 * The application: holds the client API version that the server's minimum API version is checked against.
 */
public class TaldetorApplication extends Application {
	public static int apiVersion = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		garteto.services.ServiceLocator.init(this);
	}
}
