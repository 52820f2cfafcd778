package com.calsalia.app.maia.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;

import java.util.Map;

/**
 * The system web view that hosts a page and its bridge handlers, by name; its client hands each
 * bridge call of the page to the handler named by the call's host.
 */
public class BridgeWebView extends WebView implements IMaiaWebView {
    private final Map<String, IBridgehandler> messageHandlers = new ArrayMap<>();
    private final Map<String, IBridgehandler> currentPageHandlers = new ArrayMap<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static BridgeWebView create(FragmentActivity activity) {
        BridgeWebView webView = new BridgeWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    public Map<String, IBridgehandler> getMessageHandlers() {
        return messageHandlers;
    }

    @Override
    public void registerHandler(String name, IBridgehandler handler) {
        messageHandlers.put(name, handler);
    }

    @Override
    public void unRegisterHandler(String name) {
        messageHandlers.remove(name);
    }

    /** Keeps a copy: the handler container clears its own map once the page has them. */
    @Override
    public void setCurrentPageHandlers(Map<String, IBridgehandler> handlers) {
        currentPageHandlers.putAll(handlers);
    }

    @Override
    public Map<String, IBridgehandler> getCurrentPageHandlers() {
        return currentPageHandlers;
    }
}
