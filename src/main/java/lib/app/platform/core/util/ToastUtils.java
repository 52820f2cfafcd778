/*
 * Passes messages on to the common toast helper.
 */
package lib.app.platform.core.util;

/** Another name for {@link com.app.common.core.util.ToastUtils}. */
public class ToastUtils {
    public static void show(String message) {
        com.app.common.core.util.ToastUtils.show(message);
    }

    /**
     * Makes the same call as show; no shorter duration is chosen here.
     */
    public static void showShort(String message) {
        com.app.common.core.util.ToastUtils.show(message);
    }
}
