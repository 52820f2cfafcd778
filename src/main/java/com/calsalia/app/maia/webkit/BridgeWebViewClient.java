package com.calsalia.app.maia.webkit;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.IMaiaWebViewClient;
import com.calsalia.app.maia.webkit.common.BridgeManager;

/**
 * Turns each bridge URL the page loads ("longfor://handler/path?query", or a scheme the web kit's
 * config adds) into a message for the handler named by its host; a pay link (alipays://...,
 * weixin://wap/pay?...) opens the pay app; any other URL loads as usual.
 * Pictures the handlers hand the page (iceassets://) are served from their files.
 */
public class BridgeWebViewClient extends WebViewClient implements IMaiaWebViewClient {

    public static BridgeWebViewClient create() {
        return new BridgeWebViewClient();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Message message = WebViewUtils.creatMessage(url);
        FragmentActivity activity = (FragmentActivity) view.getContext();
        if (!BridgeUtil.supportProtocol(activity, null, BridgeManager.getInstance().getWebKitConfig(), message)) {
            return BridgeUtil.dealWeiXinPay(activity, url) || BridgeUtil.dealAliPay(activity, (IMaiaWebView) view, url);
        }
        if (view instanceof BridgeWebView && !BridgeUtil.isFastApp(url)) {
            IBridgehandler handler = ((BridgeWebView) view).getMessageHandlers().get(message.getHost());
            if (handler != null) {
                handler.handler(message);
            } else {
                Logger.e("no bridge handler for " + url);
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = BridgeUtil.getInterceptWebResourceResponse(view.getContext(), request.getUrl(), false);
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }
}
