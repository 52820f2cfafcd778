/*
 * Singleton that returns whatever activity the app's ActivityStack reports as current; it keeps no
 * state of its own.
 */
package com.calsalia.app.maia.base.common.provider;

import android.app.Activity;

import app.mobile.pms.core.util.ActivityStack;

/** The activity on top of the app's activity stack. */
public class TopActivityProvider {
    private static final TopActivityProvider INSTANCE = new TopActivityProvider();

    public static TopActivityProvider getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }
}
