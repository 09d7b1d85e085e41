/*
 * Maps service result codes to string resources for toasts and dialogs, and adds helpers for a
 * rating prompt, error text, cache file names, day counts, choosing a screen size and capturing
 * the frame buffer. The code lookup sends unknown codes to the generic message, so every
 * code-based toast or dialog shows some text.
 */
package garteto.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.taldetor.android.game.birdlandnew.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import garteto.gifts.MessageDialog;

/**
 * Toasts and dialogs by message code (0 error, 1 sync error, 2 login error, 3 download error,
 * 4 no network, 5 maintenance), and small text and screen helpers.
 */
public class ToastUtil {
    private static final int[] MESSAGES = { R.string.service_code_0, R.string.service_code_1, R.string.service_code_2,
            R.string.service_code_3, R.string.service_code_4, R.string.service_code_5 };

    private static int message(int code) {
        // Any code outside 0-5, negative or too large, falls back to index 0: code 9 shows the
        // same text as code 0.
        return MESSAGES[code >= 0 && code < MESSAGES.length ? code : 0];
    }

    public static Toast makeText(Context context, int code) {
        return Toast.makeText(context, message(code), Toast.LENGTH_LONG);
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static MessageDialog createDialog(Activity activity, int code) {
        final MessageDialog dialog = new MessageDialog(activity);
        // The dialog is returned unshown; the OK button only dismisses it.
        dialog.setMessage(message(code)).setPositiveButton(R.string.service_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static Dialog createErrorDialog(Activity activity, int code) {
        return createDialog(activity, code);
    }

    public static Dialog createLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.service_loading));
        // Not cancelable, so Back cannot close it; the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Asks the player to rate the game in the market.
     */
    public static void showPrompt(final Activity activity) {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessage(R.string.service_rate_title).setPositiveButton(R.string.service_rate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The market URI needs a store app; without one startActivity throws, which is
                    // caught, so the tap just closes the prompt.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(R.string.service_later, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    public static String getErrorMessage(Exception e) {
        // A null exception gives an empty string rather than throwing.
        return e == null ? "" : e.getClass().getName() + ": " + e.getMessage();
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * A file name for a URL's cached copy: its characters outside [A-Za-z0-9._-] become '_'.
     */
    public static String toFileName(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Whole days from the first "y-M-d" date to the second.
     */
    public static int daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("y-M-d");
        try {
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            // Rounding rather than truncating absorbs an hour gained or lost at a clock change: a
            // 23-hour gap gives 0.96, which rounds to 1.
            return (int) Math.round(millis / 86400000.0);
        } catch (ParseException e) {
            // Unparseable input gives -1.
            return -1;
        }
    }

    /**
     * {height, width} of the game's layout for this display: 320x480 on small screens, else 480x800.
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The shorter physical side decides, so orientation does not matter: 800x480 pixels picks
        // index 1, and 320x480 picks index 0.
        int[] size = shortSide < 480 ? GameConstants.SCREEN_SIZES[0] : GameConstants.SCREEN_SIZES[1];
        // Returns a copy, so callers cannot change the shared table.
        return new int[] { size[0], size[1] };
    }

    public static boolean isLandscape() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // A square display counts as landscape.
        return metrics.widthPixels >= metrics.heightPixels;
    }

    public static boolean isPortrait() {
        return !isLandscape();
    }

    /**
     * Reads the current frame buffer into a bitmap.
     */
    public static Bitmap createBitmap(int width, int height, Object root) {
        // A direct buffer in native order with 4 bytes (R, G, B, A) per pixel, which glReadPixels
        // fills.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        Gdx.gl.glReadPixels(0, 0, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // GL rows start at the bottom, so bitmap row y reads GL row height-1-y, which
                // flips the image: with height 100, row 0 comes from GL row 99.
                int i = ((height - 1 - y) * width + x) * 4;
                // Repacks the RGBA bytes into Android's ARGB int, with alpha in the top byte.
                colors[y * width + x] = (pixels.get(i + 3) & 0xff) << 24 | (pixels.get(i) & 0xff) << 16
                        | (pixels.get(i + 1) & 0xff) << 8 | (pixels.get(i + 2) & 0xff);
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
