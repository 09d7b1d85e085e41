/*
 * Logs the outcome of a referrer HTTP call made through HttpUtils. onComplete writes the reply
 * body at debug level and onError the exception at warn level, both under the same tag.
 */
package com.taldetor.android.analytics;

import android.util.Log;

import garteto.common.HttpUtils;

/**
 * Logs the referrer endpoint's reply; the receiver ignores it.
 */
class ReferrerRequestCallback implements HttpUtils.Callback {
	final InstallReferrerReceiver receiver;

	ReferrerRequestCallback(InstallReferrerReceiver receiver) {
		this.receiver = receiver;
	}

	public void onComplete(String body) {
		Log.d("appanalytics - ", "referrer reported: " + body);
	}

	public void onError(Exception e) {
		Log.w("appanalytics - ", "referrer report failed: " + e);
	}
}
