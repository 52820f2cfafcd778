package com.calsalia.wii.base.net.callback;

import com.calsalia.wii.base.net.exception.ApiException;

import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;

/**
 * The JSON callback under the names the view models use: a failure reaches onFailure, whose
 * default hands it to onError, whose default shows the message.
 */
public abstract class ApiCallback<T> extends JsonCallback<T> {

    public ApiCallback() {
    }

    public ApiCallback(boolean showToast, boolean showLoading) {
        super(showToast, showLoading);
    }

    @Override
    public void onError(HttpError httpError) {
        onFailure(new ApiException(httpError.code, httpError.message));
    }

    public void onFailure(ApiException apiException) {
        onError(apiException);
    }

    public void onError(ApiException apiException) {
        super.onError(new HttpError(apiException.code, apiException.getMessage()));
    }
}
