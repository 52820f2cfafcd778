// Stand-in for the Dxc float SDK (a floating user-info button over the app's pages, not served by any
// registry): show() keeps what the button would show and where; touches are not watched.
package com.calsalia.app.maia.dxc.util;

import android.view.MotionEvent;

public class DxcUtils {
    public static Integer userId;
    public static String mobile;
    public static int x;
    public static int y;

    public static void bindDispatchTouchEvent(MotionEvent event) {
    }

    public static void show(int userId, String mobile, String name, int x, int y, Object icon, Object listener) {
        DxcUtils.userId = userId;
        DxcUtils.mobile = mobile;
        DxcUtils.x = x;
        DxcUtils.y = y;
    }
}
