/*
 * Static shortcuts that forward error and debug logging to LogUtils unchanged.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.base.util.LogUtils;

public class Logger {

    public static void e(Exception e) {
        LogUtils.e(e);
    }

    public static void e(String msg) {
        LogUtils.e(msg);
    }

    public static void d(String msg) {
        LogUtils.d(msg);
    }
}
