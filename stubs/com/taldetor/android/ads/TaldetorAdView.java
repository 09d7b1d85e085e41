package com.taldetor.android.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner view: an empty view that remembers whether an ad was loaded.
 */
public class TaldetorAdView extends View {
    public boolean loaded;

    public TaldetorAdView(Context context) {
        super(context);
    }
}
