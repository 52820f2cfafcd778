package app.common.lib.base.util;

import com.app.common.base.util.LogUtils;

/** Another name for the app's log. */
public class LogUtil {
    public static void log(String message) {
        LogUtils.debug(message);
    }
}
