// Stand-in for the Tencent X5 SDK's CookieManager: hands on to the system's cookie manager.
package com.tencent.smtt.sdk;

/**
 * Every call goes straight to the system's cookie manager, not to a separate cookie store of the
 * X5 engine.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public boolean acceptThirdPartyCookies(WebView webView) {
        return android.webkit.CookieManager.getInstance().acceptThirdPartyCookies(webView.webView);
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.webView, accept);
    }
}
