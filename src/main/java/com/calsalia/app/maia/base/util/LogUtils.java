/*
 * Maps four levels onto the app logger's two: d and i go to debug, w and e to error. A throwable
 * is logged as its full stack trace text.
 */
package com.calsalia.app.maia.base.util;

import android.util.Log;

/**
 * The web kit's log: hands on to the app's one log.
 */
public class LogUtils {
    public static void d(String message) {
        com.app.common.base.util.LogUtils.debug(message);
    }

    public static void i(String message) {
        com.app.common.base.util.LogUtils.debug(message);
    }

    public static void w(String message) {
        com.app.common.base.util.LogUtils.error(message);
    }

    public static void e(String message) {
        com.app.common.base.util.LogUtils.error(message);
    }

    public static void e(Throwable throwable) {
        com.app.common.base.util.LogUtils.error(Log.getStackTraceString(throwable));
    }
}
