package garteto.utils;

/**
 * Optional share targets.
 */
public class FeatureFlags {
    public static boolean isFoursquareEnabled() {
        return true;
    }
}
