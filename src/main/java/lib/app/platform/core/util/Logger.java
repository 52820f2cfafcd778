package lib.app.platform.core.util;

import com.app.common.base.util.LogUtils2;

/** Another name for {@link LogUtils2}. */
public class Logger {
    public static void error(String message) {
        LogUtils2.error(message);
    }
}
