package com.calsalia.app.maia.webkit;

/**
 * A handler that keeps per-app data, told when the page's app key changes.
 */
public interface IBridgehandlerRefresh {
    void notifyDataSetChanged(String appKey);
}
