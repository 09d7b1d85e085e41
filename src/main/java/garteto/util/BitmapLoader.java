package garteto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes pictures from files at a reduced size.
 */
public class BitmapLoader {
    /** Scales the picture to fit w x h (never below minW x minH); null when it can't be read. */
    public static Bitmap loadBitmap(String path, int w, int h, int minW, int minH, int rotation) {
        Bitmap bitmap = decodeFile(path, w, h, rotation);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        scale = Math.max(scale, Math.max((float) minW / bitmap.getWidth(), (float) minH / bitmap.getHeight()));
        int sw = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int sh = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, sw, sh, true);
    }

    /** Decodes with a power-of-two sample size so that the result is near maxW x maxH. */
    public static Bitmap decodeFile(String path, int maxW, int maxH, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxW && options.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
