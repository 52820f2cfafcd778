package com.app.common.base.util;

import android.content.Context;

public class ScreenUtils {
    /** The system's status bar height in pixels, 0 where it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
