package com.calsalia.app.maia.webkit.common;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * Clients an app gives its web pages instead of the bridge's own; none by default, and then the
 * bridge makes its own.
 */
public class BridgeClientProvider {
    private static final BridgeClientProvider INSTANCE = new BridgeClientProvider();

    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public com.tencent.smtt.sdk.WebViewClient x5WebViewClient;
    public com.tencent.smtt.sdk.WebChromeClient x5WebChromeClient;

    public static BridgeClientProvider getInstance() {
        return INSTANCE;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public com.tencent.smtt.sdk.WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }

    public com.tencent.smtt.sdk.WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }
}
