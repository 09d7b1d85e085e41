package com.taldetor.android.facebook.activity;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * The views of one tag row.
 */
class TagViewHolder {
	WebView webView;
	TextView textView;
}
