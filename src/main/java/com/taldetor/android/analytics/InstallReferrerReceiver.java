/*
 * Handles the install-referrer broadcast. It first hands the intent to the analytics library's own
 * receiver. For the INSTALL_REFERRER action only, it URL-decodes the "referrer" extra, stores it
 * in the default shared preferences and reports it through HttpUtils.get. parseReferrer turns the
 * decoded string into key/value pairs. When from, to and campaign are all present, those values
 * are sent; otherwise from=other_source, the package name and the whole referrer as campaign are
 * sent. enc URL-encodes every value placed in the query string.
 */
package com.taldetor.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.apps.analytics.AnalyticsReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import garteto.common.HttpUtils;
import com.taldetor.android.game.birdlandnew.R;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Forwarding runs first and any exception is only printed, so the referrer handling below
		// still runs.
		try {
			BroadcastReceiver gaReceiver = new AnalyticsReceiver();
			gaReceiver.onReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String ref = intent.getStringExtra("referrer");
		boolean isreferrer = "com.android.vending.INSTALL_REFERRER".equals(intent.getAction());

		if (isreferrer) {
			// A missing or empty referrer becomes the text "null", so it is still stored and
			// reported; parseReferrer then finds no from/to/campaign and the other-source branch
			// is taken.
			if (ref == null || ref.length() == 0)
				ref = "null";
			String refDecoded = null;
			try {
				refDecoded = URLDecoder.decode(ref, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				return;
			} catch (IllegalArgumentException e1) {
				refDecoded = ref;
			}
			Log.d("appanalytics - ","Raw referrer:"+refDecoded);

			// commit() writes the preference synchronously before the network report starts.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("referrer", refDecoded).commit();

			HashMap<String, String> map = parseReferrer(refDecoded);
			String qs;
			if (map != null) {
				qs = "&from=" + enc(map.get("from")) + "&to=" + enc(map.get("to")) + "&campaign=" + enc(map.get("campaign")) + "&referrer=" + enc(refDecoded);
				Log.d("appanalytics - ","Formated referrer:"+qs);

				HttpUtils.get("http://referrer.example/analytics/referrer.php?action=2"+qs, new ReferrerRequestCallback(this));

			} else {
				// Any exception while building or sending the fallback report is swallowed; the
				// warning below is logged either way.
				try
	            {
			    qs = "&from=other_source&to=" + enc(context.getString(R.string.strPackageName)) + "&campaign=" + enc(refDecoded) + "&referrer=" + enc(refDecoded);
	            
                HttpUtils.get("http://referrer.example/analytics/referrer.php?action=2"+qs, new OtherSourceReferrerCallback(this));
	            }
	            catch (Exception e){}
	            
				Log.w("appanalytics - ", "Badly formatted referrer, ignored");
			}
		}

	}

	/**
	 * Splits on "&" and then "="; e.g. "from=a&to=b&campaign=c" yields three entries. A piece
	 * without exactly one "=" (such as "x", "from=" or "a=b=c") stops parsing, so later keys are
	 * lost and null is usually returned. A repeated key keeps its last value.
	 */
	static HashMap<String, String> parseReferrer(String referrerRaw) {
		String[] vars = referrerRaw.split("&");
		HashMap<String, String> params = new HashMap<String, String>();
		for (String var : vars) {
			String[] pair = var.split("=");
			if (pair.length != 2) {
				// badly formatted referrer, ignore
				break;
			}
			
			params.put(pair[0], pair[1]);
		}

		boolean hasSource = params.get("from") != null;
		boolean hasTarget = params.get("to") != null;
		boolean hasCampaign = params.get("campaign") != null;

		if (hasSource == false || hasTarget == false || hasCampaign == false) {
			Log.w("appanalytics - ", "Badly formatted referrer missing campaign, from or to");
			return null;
		}

		return params;
	}

	/**
	 * String.valueOf turns a null value into the text "null" instead of throwing; an
	 * UnsupportedEncodingException yields an empty string.
	 */
	private static String enc(String s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

}
