package garteto.util;

import android.content.Context;

/**
 * Looks up string resources by name.
 */
public class AppConfig {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
