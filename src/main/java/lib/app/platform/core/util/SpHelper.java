package lib.app.platform.core.util;

import app.mobile.pms.core.util.SpUtils;

/** Another name for {@link SpUtils}. */
public class SpHelper {
    public static void put(String key, long value) {
        SpUtils.putLong(key, value);
    }
}
