package com.calsalia.wii.base.utils;

import com.app.common.base.util.LogUtils;

/** Statistics of the user's session. */
public class StatisticsUtils {
    public static void onLogout() {
        LogUtils.debugWithTag("statistics", "logout");
    }
}
