package com.app.common.base.util;

/**
 * Page statistics: each page start and end is logged.
 */
public class StatisticsUtils {
    public static void onPageStart(String page) {
        LogUtils.debugWithTag("pageStart", page);
    }

    public static void onPageEnd(String page) {
        LogUtils.debugWithTag("pageEnd", page);
    }
}
