package com.calsalia.wii.base.net;

import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.core.base.BaseViewModel;

import app.mobile.pms.core.http.HttpClient;

/**
 * GET requests of the view models, handed to the app's HTTP client.
 */
public class HttpHelper {
    public static <T> void request(String url, ApiCallback<T> callback) {
        HttpClient.get(url, callback);
    }

    public static <T> void request(BaseViewModel viewModel, String url, ApiCallback<T> callback) {
        HttpClient.get(url, callback);
    }
}
