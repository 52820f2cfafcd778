package com.calsalia.app.maia.webkit.common;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import h.y.c.b.u_2;
import h.y.c.b.y;

/**
 * Clients an app gives its web pages instead of the bridge's own; none by default, and then the
 * bridge makes its own.
 */
public class BridgeClientProvider {
    private static final BridgeClientProvider INSTANCE = new BridgeClientProvider();

    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public y x5WebViewClient;
    public u_2 x5WebChromeClient;

    public static BridgeClientProvider getInstance() {
        return INSTANCE;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public y getX5WebViewClient() {
        return x5WebViewClient;
    }

    public u_2 getX5WebChromeClient() {
        return x5WebChromeClient;
    }
}
