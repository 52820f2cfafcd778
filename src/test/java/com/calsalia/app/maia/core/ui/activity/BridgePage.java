package com.calsalia.app.maia.core.ui.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.staffapp.host.AppHost;

import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import shared.platform.mobile.router.Navigator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in the container: it calls the bridge by loading a bridge URL, as a page does, and
 * reads the script the container runs on it in answer (Robolectric's web view runs no script).
 */
public class BridgePage {
    public final WebViewActivity activity;

    public BridgePage(WebViewActivity activity) {
        this.activity = activity;
    }

    public static BridgePage open(String url) {
        Navigator.open(AppHost.app(), url, Collections.singletonMap("title", "工单"));
        return new BridgePage((WebViewActivity) AppHost.startNext());
    }

    public ShadowWebView web() {
        return shadowOf(activity.webView);
    }

    public void call(String url) {
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(activity.webView, url));
    }

    /** The last script run on the page (null when none). */
    public String lastScript() {
        return web().getLastEvaluatedJavascript();
    }

    /** The JSON the page's callback cb was last called with, once the main looper has run. */
    public JSONObject answer() {
        AppHost.run(java.time.Duration.ofMillis(50));
        return parse(lastScript());
    }

    /** The JSON that a script calling the page's callback cb hands it. */
    public static JSONObject parse(String js) {
        assertTrue(js, js != null && js.startsWith("javascript:cb('") && js.endsWith("')"));
        StringBuilder json = new StringBuilder();
        String quoted = js.substring("javascript:cb('".length(), js.length() - 2);
        for (int i = 0; i < quoted.length(); i++) {
            char c = quoted.charAt(i);
            json.append(c == '\\' ? quoted.charAt(++i) : c);
        }
        return JSON.parseObject(json.toString());
    }
}
