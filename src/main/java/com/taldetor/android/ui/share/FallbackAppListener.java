package com.taldetor.android.ui.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Sends the picture to a fallback app, the same way as to a listed one.
 */
class FallbackAppListener extends ResolvedAppListener {
    FallbackAppListener(SaveExportActivity activity, Intent shareIntent, ResolveInfo info) {
        super(activity, shareIntent, info);
    }
}
