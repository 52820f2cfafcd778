package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.base.entity.IMaiaWebViewClient;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 engine's web view client for bridge pages.
 */
public class BridgeX5WebViewClient extends WebViewClient implements IMaiaWebViewClient {
    public static BridgeX5WebViewClient create() {
        return new BridgeX5WebViewClient();
    }
}
