package app.util;

import com.app.common.base.util.LogUtils;

/** Logs a caught error with the codes of where it was caught. */
public class ErrorLogger {
    public static void log(Throwable t, String module, String method) {
        LogUtils.error(module + "." + method + ": " + t);
    }
}
