package garteto.util;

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
}
