/*
 * Hosts bridge handlers on the X5 engine's web view. It keeps one map of handlers registered by
 * name and a separate map holding the current page's handlers.
 */
package com.calsalia.app.maia.webkit;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;

import java.util.Map;

/**
 * The X5 engine's web view hosting a page and its bridge handlers, by name.
 */
public class BridgeX5WebView extends com.tencent.smtt.sdk.WebView implements IMaiaWebView {
    /**
     * Keyed by handler name. Registering a name again replaces the earlier handler, and removing
     * an unknown name does nothing.
     */
    private final Map<String, IBridgehandler> messageHandlers = new ArrayMap<>();
    private final Map<String, IBridgehandler> currentPageHandlers = new ArrayMap<>();

    public BridgeX5WebView(Context context) {
        super(context);
    }

    /**
     * Unlike BridgeWebView.create, no settings are changed here.
     */
    public static BridgeX5WebView create(FragmentActivity activity) {
        return new BridgeX5WebView(activity);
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

    @Override
    public void setCurrentPageHandlers(Map<String, IBridgehandler> handlers) {
        // Entries are copied in, so later changes to the given map do not reach this one. Existing
        // names are overwritten, and names from earlier calls stay, since nothing here clears the
        // map.
        currentPageHandlers.putAll(handlers);
    }

    @Override
    public Map<String, IBridgehandler> getCurrentPageHandlers() {
        return currentPageHandlers;
    }
}
