/*
 * Writes to Android's Log under the fixed tag StaffApp unless a tag is given. String.valueOf makes
 * sure that a null message is logged as the text "null".
 */
package com.app.common.base.util;

import android.util.Log;

/**
 * The app's one log.
 */
public class LogUtils {
    public static final String TAG = "StaffApp";

    public static void debugWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        debugWithTag(TAG, message);
    }

    /**
     * Same as debugWithTag, kept as an overload of debug.
     */
    public static void debug(String tag, String message) {
        debugWithTag(tag, message);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
