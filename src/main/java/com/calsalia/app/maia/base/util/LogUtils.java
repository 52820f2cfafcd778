package com.calsalia.app.maia.base.util;

import android.util.Log;

import com.app.common.base.util.LogUtils2;

/**
 * The web kit's log: hands on to the app's one log.
 */
public class LogUtils {
    public static void d(String message) {
        LogUtils2.debug(message);
    }

    public static void i(String message) {
        LogUtils2.debug(message);
    }

    public static void w(String message) {
        LogUtils2.error(message);
    }

    public static void e(String message) {
        LogUtils2.error(message);
    }

    public static void e(Throwable throwable) {
        LogUtils2.error(Log.getStackTraceString(throwable));
    }
}
