package garteto.utils;

import android.os.Environment;

/**
 * Whether the external storage can be read for the folder scan.
 */
public class ConnectivityChecker {
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
