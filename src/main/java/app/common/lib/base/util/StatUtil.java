/*
 * Passes page start and end marks, named by the caller's string, unchanged to StatisticsUtils.
 */
package app.common.lib.base.util;

import com.app.common.base.util.StatisticsUtils;

/** Another name for the page statistics. */
public class StatUtil {
    public static void onPageStart(String page) {
        StatisticsUtils.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        StatisticsUtils.onPageEnd(page);
    }
}
