package com.calsalia.app.maia.base.entity;

import android.webkit.WebView;

/**
 * Follows a page as it loads: its progress and the title it reports.
 */
public interface IPageProgress {
    void onProgressChanged(WebView view, int progress);

    void onReceivedTitle(WebView view, String title);
}
