/*
 * The container the navigation handler drives: going back, reloading, running script on the page,
 * answering a call with a status, and opening another web page.
 */
package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.webkit.common.TypeStatus;

/**
 * The page's container, as the navigation handler moves between pages.
 */
public interface INavigationListener {
    void goBack();

    void setJsResult(String js);

    void reLoad();

    void jsCallBack(Message message, TypeStatus status);

    void jumpToWeb(String url, String title, int screenOrient, int htmlTitle, int mode, int closeTitleMode, int closeType,
                   boolean isFastApp, boolean useX5Webkit, boolean useX5FileBrowse, boolean scrollMonitor);
}
