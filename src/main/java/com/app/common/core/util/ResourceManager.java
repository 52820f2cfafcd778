package com.app.common.core.util;

import app.mobile.pms.core.util.ActivityStack;

/**
 * Releases what the app holds when it exits: every open page is finished.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        ActivityStack.getInstance().clear();
    }
}
