package com.calsalia.app.maia.base.common.provider;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Finds the app's services through the router; null when none is registered for the type.
 */
public class RouteProvider {
    private static final RouteProvider INSTANCE = new RouteProvider();

    public static RouteProvider getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return ARouter.getInstance().navigation(type);
    }
}
