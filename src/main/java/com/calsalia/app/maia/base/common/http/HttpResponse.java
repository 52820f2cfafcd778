package com.calsalia.app.maia.base.common.http;

import io.reactivex.disposables.Disposable;

/**
 * The answer to one request, on the main thread: onStart with a handle that cancels it, its
 * progress, then success or failure.
 */
public abstract class HttpResponse<T> {
    public void onStart(Disposable disposable) {
    }

    public void onProgress(ProgressEvent progressEvent) {
    }

    public abstract void onSucceed(T body);

    public abstract void onFailed(Exception e);
}
