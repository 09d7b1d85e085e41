package garteto.social;

import com.taldetor.android.ads.TaldetorAdView;

/**
 * Stand-in for the ad network's banner request: marks the banner as loaded, shows nothing.
 */
public class AdViewLoader {
    public static void load(TaldetorAdView adView) {
        adView.loaded = true;
    }
}
