package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.base.entity.IMaiaWebChromeClient;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The X5 engine's chrome client for bridge pages.
 */
public class BridgeX5WebChromeClient extends WebChromeClient implements IMaiaWebChromeClient {
    public static BridgeX5WebChromeClient create() {
        return new BridgeX5WebChromeClient();
    }
}
