// Stand-in for the Tencent X5 SDK's CookieManager: hands on to the system's cookie manager.
package h.y.c.b;

import android.webkit.CookieManager;

import com.tencent.smtt.sdk.WebView;

public class a {
    private static final a INSTANCE = new a();

    public static a c() {
        return INSTANCE;
    }

    public void a(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    public boolean a(WebView webView) {
        return CookieManager.getInstance().acceptThirdPartyCookies(webView.webView);
    }

    public void a(WebView webView, boolean accept) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView.webView, accept);
    }
}
