package lib.app.platform.core.util;

import com.app.common.base.util.LogUtils;

/** Another name for {@link LogUtils}. */
public class Logger {
    public static void error(String message) {
        LogUtils.error(message);
    }
}
