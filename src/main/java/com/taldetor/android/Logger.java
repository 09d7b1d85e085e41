/*
 * Thin static wrappers over android.util.Log: most methods log at debug, info, warn or error
 * level, and use DEFAULT_TAG when no tag is passed. The single-argument forms run the message
 * through String.valueOf, so a null message is logged as the text "null" rather than failing.
 * print is the one method that skips Log and writes to standard output.
 */
package com.taldetor.android;

import android.util.Log;

/**
 * The game's log: every call goes to android.util.Log under the default tag unless a tag is given.
 */
public class Logger {
    public static boolean debug = true;

    /**
     * Public and not final, so assigning a new value changes the tag of every later call that uses
     * the default.
     */
    public static String DEFAULT_TAG = "birdland";

    public static void log(String message) {
        // A String argument resolves to String.valueOf(Object), so null becomes "null" here and in
        // the other single-message methods.
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Only the boolean is logged, as "true" or "false", under the given tag.
     */
    public static void log(String tag, boolean value) {
        Log.d(tag, String.valueOf(value));
    }

    public static void log(CharSequence message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Object value) {
        // String concatenation turns a null message or value into "null"; a space always separates
        // the two.
        Log.d(tag, message + " " + value);
    }

    /**
     * Each argument is followed by one space, so the line ends with a trailing space; ["a", 1]
     * logs "a 1 ". A null array throws NullPointerException in the for-each loop.
     */
    public static void debugWithArgs(String tag, Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg).append(' ');
        }
        Log.d(tag, sb.toString());
    }

    public static void info(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(DEFAULT_TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(message), t);
    }

    public static void print(String message) {
        // Goes to System.out, not to the Android log, and passes null through as println prints
        // it.
        System.out.println(message);
    }
}
