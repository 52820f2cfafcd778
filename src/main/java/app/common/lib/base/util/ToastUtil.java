package app.common.lib.base.util;

import com.app.common.core.util.ToastUtils;

/** Another name for the app's toast. */
public class ToastUtil {
    public static void show(String message) {
        ToastUtils.show(message);
    }
}
