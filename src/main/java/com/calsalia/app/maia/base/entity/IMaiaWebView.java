package com.calsalia.app.maia.base.entity;

import android.content.Context;

import com.calsalia.app.maia.webkit.IBridgehandler;

import java.util.Map;

/**
 * A web view that hosts bridge handlers: the page's bridge calls go to the handler registered under
 * the call's host.
 */
public interface IMaiaWebView {
    Context getContext();

    void addJavascriptInterface(Object object, String name);

    void setCurrentPageHandlers(Map<String, IBridgehandler> handlers);

    Map<String, IBridgehandler> getCurrentPageHandlers();

    void registerHandler(String name, IBridgehandler handler);

    void unRegisterHandler(String name);
}
