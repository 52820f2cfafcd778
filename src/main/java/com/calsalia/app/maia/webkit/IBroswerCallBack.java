package com.calsalia.app.maia.webkit;

/**
 * The page's container, as the browser handler sets its colours (0 leaves one as it is).
 */
public interface IBroswerCallBack {
    void setTitle(int statusBarColor, int textColor, int barColor, boolean statusBarLightMode);
}
