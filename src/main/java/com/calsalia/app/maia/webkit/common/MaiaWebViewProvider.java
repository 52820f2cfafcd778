/*
 * Lets callers act on a web view by engine without casting: detect checks the concrete class and
 * calls the adapter overload for it.
 */
package com.calsalia.app.maia.webkit.common;

import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.webkit.BridgeWebView;
import com.calsalia.app.maia.webkit.BridgeX5WebView;

/**
 * Tells which engine a bridge web view runs on, and hands it to the adapter's matching method.
 */
public class MaiaWebViewProvider {
    private static final MaiaWebViewProvider INSTANCE = new MaiaWebViewProvider();

    /**
     * Both overloads do nothing by default, so a subclass overrides only the engine it cares
     * about.
     */
    public abstract static class DetectInterceptAdapter {
        public void onDetect(BridgeWebView webView) {
        }

        public void onDetect(BridgeX5WebView webView) {
        }
    }

    public static MaiaWebViewProvider getInstance() {
        return INSTANCE;
    }

    public void detect(IMaiaWebView webView, DetectInterceptAdapter adapter) {
        if (webView instanceof BridgeWebView) {
            adapter.onDetect((BridgeWebView) webView);
        } else if (webView instanceof BridgeX5WebView) {
            adapter.onDetect((BridgeX5WebView) webView);
        }
    }
}
