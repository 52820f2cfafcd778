/*
 * Size helpers in pixels. dp conversions and screen width use the system display metrics, and the
 * bar heights use the application's resources.
 */
package com.calsalia.app.maia.base.util;

import android.content.res.Resources;

import com.calsalia.app.maia.base.R;
import com.calsalia.app.maia.base.config.GlobalConfig;

public class ScreenUtils {
    public static int dpToPxInt(float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 is 44.0, so 44.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = GlobalConfig.getApplication().getResources();
        // Looks up the platform's own dimension by name. An id of 0 means it does not exist, and
        // then the height is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the web page's title bar.
     */
    public static int getTitleBarHeight() {
        return GlobalConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.maia_webkit_title_bar_height);
    }
}
