/*
 * Passes each page's start and end, by page name, straight on to the page statistics.
 */
package shared.platform.mobile.core.util;

import com.app.common.base.util.StatisticsUtils;

/** Another name for the page statistics. */
public class PageTracker {
    public static void start(String page) {
        StatisticsUtils.onPageStart(page);
    }

    public static void end(String page) {
        StatisticsUtils.onPageEnd(page);
    }
}
