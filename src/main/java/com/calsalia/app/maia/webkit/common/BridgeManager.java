/*
 * One shared holder for the web kit config; the config object is created once and the same
 * instance is returned on every call.
 */
package com.calsalia.app.maia.webkit.common;

import com.calsalia.app.maia.base.common.http.WebKitConfig;

/**
 * Holds the web kit's config.
 */
public class BridgeManager {
    private static final BridgeManager INSTANCE = new BridgeManager();
    private final WebKitConfig webKitConfig = new WebKitConfig();

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public WebKitConfig getWebKitConfig() {
        return webKitConfig;
    }
}
