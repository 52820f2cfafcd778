/*
 * Forwards request calls under several names: URL requests go to HttpHelper, which sends a GET,
 * while prebuilt request objects go straight to HttpClient.execute.
 */
package com.calsalia.wii.base.net;

import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.core.base.BaseViewModel;

import app.mobile.pms.core.http.HttpClient;
import v.j0.h.z;

/**
 * Another name for {@link HttpHelper}; form requests go to the app's HTTP client.
 */
public class RequestUtils {
    /**
     * Same as calling HttpHelper with the view model; the result arrives through the callback.
     */
    public static <T> void request(BaseViewModel viewModel, String url, ApiCallback<T> callback) {
        HttpHelper.request(viewModel, url, callback);
    }

    /**
     * The request object is passed on unchanged.
     */
    public static <T> void request(Object owner, z request, ApiCallback<T> callback) {
        HttpClient.execute(request, callback);
    }

    /**
     * A plain GET of the URL.
     */
    public static <T> void requestUrl(Object owner, String url, ApiCallback<T> callback) {
        HttpHelper.request(url, callback);
    }

    public static <T> void execute(Object owner, String url, ApiCallback<T> callback) {
        HttpHelper.request(url, callback);
    }

    public static <T> void execute(z request, ApiCallback<T> callback) {
        HttpClient.execute(request, callback);
    }

    public static <T> void execute(Object owner, z request, ApiCallback<T> callback) {
        HttpClient.execute(request, callback);
    }
}
