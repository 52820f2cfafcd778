package com.calsalia.app.maia.webkit;

import android.app.Activity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;

/**
 * A handler that hears when it is registered on a page, and the page's start and stop.
 */
public interface IRegisterListener {
    void onRegister(Activity activity, IMaiaWebView webView);

    void onUnRegister(Activity activity, IMaiaWebView webView);

    void onStart(Activity activity, IMaiaWebView webView);

    void onStop(Activity activity, IMaiaWebView webView);
}
