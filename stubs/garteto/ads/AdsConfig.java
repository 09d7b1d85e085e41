package garteto.ads;

/**
 * Stand-in for the ad network's switch: ads are on unless the system property "birdland.ads" is "false".
 */
public class AdsConfig {
    public static boolean isAdsEnabled() {
        return !"false".equals(System.getProperty("birdland.ads"));
    }
}
