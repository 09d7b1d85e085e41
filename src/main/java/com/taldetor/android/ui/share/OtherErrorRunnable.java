package com.taldetor.android.ui.share;

/**
 * Shows the target's error, or that sharing was cancelled, like the Foursquare one.
 */
class OtherErrorRunnable extends FoursquareErrorRunnable {
    OtherErrorRunnable(SaveExportActivity activity, String errorMessage) {
        super(activity, errorMessage);
    }
}
