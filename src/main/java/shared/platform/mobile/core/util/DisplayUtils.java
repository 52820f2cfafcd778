/*
 * Turns dp into pixels by screen density, rounded: 10 dp at density 2.75 gives 28.
 */
package shared.platform.mobile.core.util;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
