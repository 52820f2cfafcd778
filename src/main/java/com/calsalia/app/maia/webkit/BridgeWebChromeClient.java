package com.calsalia.app.maia.webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calsalia.app.maia.base.entity.IMaiaWebChromeClient;
import com.calsalia.app.maia.base.entity.IPageProgress;

/**
 * Tells the page's container (when it follows the page) how far the page has loaded and the title
 * it reports.
 */
public class BridgeWebChromeClient extends WebChromeClient implements IMaiaWebChromeClient {

    public static BridgeWebChromeClient create() {
        return new BridgeWebChromeClient();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view.getContext() instanceof IPageProgress) {
            ((IPageProgress) view.getContext()).onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (view.getContext() instanceof IPageProgress) {
            ((IPageProgress) view.getContext()).onReceivedTitle(view, title);
        }
    }
}
