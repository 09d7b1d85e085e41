package garteto.util;

import android.os.Environment;

import java.io.File;

public class GameConfig {

    public static boolean soundEnabled = true;

    public static int maxRetries = 2;

    public static final int[] screenSize = new int[2];

    public static int scaleFactor = 1;

    public static String shareTitle;

    public static String shareDescription;

    public static String shareLink;

    public static String shareImageUrl;

    public static String shareSource;

    public static int sessionType;

    public static String sessionId;

    /**
     * Sets the start-up paths: layout size, APK asset prefix ("gfx/res_<h>_<w>/"), bird atlas and
     * XML folders, image and animation quality (the PreferenceStore values, 1 = high), and the
     * remote file base (system property "birdland.server" + "files/"); creates the cache folder.
     */
    public static void init(int imgQuality, int animQuality) {
        int[] size = ToastUtil.getScreenSize();
        screenSize[0] = size[0];
        screenSize[1] = size[1];
        shareDescription = "gfx/res_" + size[0] + "_" + size[1] + "/";
        shareImageUrl = "birds";
        shareLink = "birds_xml";
        shareSource = imgQuality == 1 ? "high" : "low";
        sessionId = animQuality == 1 ? "high" : "low";
        shareTitle = System.getProperty("birdland.server") + "files/";
        new File(Environment.getExternalStorageDirectory(), "/Android/data/com.taldetor.android.game.birdlandnew/.cache/").mkdirs();
    }
}
