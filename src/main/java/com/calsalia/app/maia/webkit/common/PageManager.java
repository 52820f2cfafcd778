package com.calsalia.app.maia.webkit.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.mobile.pms.core.util.ActivityStack;

/**
 * Closes pages from the top of the app's activity stack; without animation when asked.
 */
public class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void pop(Activity activity, boolean animate) {
        activity.finish();
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Closes the top page. */
    public void pop(boolean animate) {
        pop(1, animate);
    }

    /** Closes the top step pages (at most all of them). */
    public void pop(int step, boolean animate) {
        List<Activity> activities = new ArrayList<>(ActivityStack.getInstance().getActivities());
        for (int i = activities.size() - 1; i >= 0 && i >= activities.size() - step; i--) {
            pop(activities.get(i), animate);
        }
    }
}
