package common.net.callback;

/** The app's JSON callback, told also how far an upload has gone. */
public abstract class JsonCallback<T> extends app.mobile.pms.core.http.callback.JsonCallback<T> {
    public JsonCallback() {
    }

    public JsonCallback(boolean showToast, boolean showLoading) {
        super(showToast, showLoading);
    }

    /** Upload progress: percent, bytes sent and body size (-1 when not known); on the main thread. */
    public void onProgress(int progress, long currentSize, long totalSize) {
    }
}
