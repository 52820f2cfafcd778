package lib.shared.common.core.http;

import androidx.lifecycle.LifecycleOwner;

import app.mobile.pms.core.http.callback.JsonCallback;
import l.a0.a.h_2;

/** Another name for the app's HTTP client, with the owner the request belongs to. */
public class HttpClient {
    public static <T> void get(LifecycleOwner owner, String url, JsonCallback<T> callback) {
        app.mobile.pms.core.http.HttpClient.get(url, callback);
    }

    public static <T> void getWithProvider(h_2 provider, String url, JsonCallback<T> callback) {
        app.mobile.pms.core.http.HttpClient.get(url, callback);
    }
}
