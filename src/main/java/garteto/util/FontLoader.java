/*
 * Loads four TrueType fonts from the APK assets on first request and keeps each one in a static
 * field, so later calls return the same Typeface without reading the file again.
 */
package garteto.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader
{
    private static Typeface hipFont;
    private static Typeface impressFont;
    private static Typeface jandaFont;
    private static Typeface luckyFont;
    
    /**
     * The context is used only on the first call; after that it is ignored and may even be null.
     */
    public static final Typeface getHipFont(final Context context) {
        if (FontLoader.hipFont == null) {
            // A missing asset makes createFromAsset throw, and the field stays null, so the next
            // call tries again.
            FontLoader.hipFont = Typeface.createFromAsset(context.getAssets(), "HIPHD.ttf");
        }
        return FontLoader.hipFont;
    }
    
    public static final Typeface getImpressFont(final Context context) {
        if (FontLoader.impressFont == null) {
            FontLoader.impressFont = Typeface.createFromAsset(context.getAssets(), "impressbt.ttf");
        }
        return FontLoader.impressFont;
    }
    
    public static final Typeface getJandaFont(final Context context) {
        if (FontLoader.jandaFont == null) {
            FontLoader.jandaFont = Typeface.createFromAsset(context.getAssets(), "janda.ttf");
        }
        return FontLoader.jandaFont;
    }
    
    public static final Typeface getLuckyFont(final Context context) {
        if (FontLoader.luckyFont == null) {
            FontLoader.luckyFont = Typeface.createFromAsset(context.getAssets(), "lucky.ttf");
        }
        return FontLoader.luckyFont;
    }
}
