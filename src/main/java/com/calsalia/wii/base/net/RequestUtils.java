package com.calsalia.wii.base.net;

import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.core.base.BaseViewModel;

/**
 * Another name for {@link HttpHelper}.
 */
public class RequestUtils {
    public static <T> void request(BaseViewModel viewModel, String url, ApiCallback<T> callback) {
        HttpHelper.request(viewModel, url, callback);
    }
}
