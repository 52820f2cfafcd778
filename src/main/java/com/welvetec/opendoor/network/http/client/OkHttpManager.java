/*
 * Owns the single OkHttp client behind every queued request and builds it lazily, with timeouts
 * and a form-field interceptor, on the first enqueue. If the build throws, the error is logged and
 * the client stays null; each later enqueue then retries the build and, if it fails again, reports
 * the failure to the callback.
 */
package com.welvetec.opendoor.network.http.client;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.welvetec.opendoor.network.http.interceptor.FieldFilterInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@NBSInstrumented
public class OkHttpManager {
    private static final String LOG_TAG = "a";

    private static int IO_TIMEOUT_MS = 30000;
    private static int CONNECT_TIMEOUT_MS = 10000;
    private OkHttpClient client;

    public static OkHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Double-checked locking, so the build runs once as long as it succeeds; an exception leaves
     * client null, and the next call tries again.
     */
    private OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpManager.class) {
                if (client == null) {
                    try {
                        client = configureClient(NBSOkHttp3Instrumentation.init());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                }
            }
        }
        return client;
    }

    private OkHttpManager() {
    }

    public void enqueue(Request request, Callback callback) {
        OkHttpClient client = getClient();
        if (client != null) {
            client.newCall(request).enqueue(callback);
        } else if (callback != null) {
            // The Call argument is null here, so callbacks must not use it on this path;
            // ApiClient's adapter ignores it and reports -99 with this message.
            callback.onFailure(null, new IOException("OkHttpClient init failure"));
        }
    }

    private OkHttpClient configureClient(final OkHttpClient client) {
        // Connect timeout is 10 s, read and write are 30 s each; the interceptor receives "body",
        // the form field name ApiClient uses.
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(IO_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(IO_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new FieldFilterInterceptor(new String[]{"body"}, null, null));
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialized, which the JVM does once,
     * normally on the first getInstance call.
     */
    public static class SingletonHolder {
        public static OkHttpManager INSTANCE = new OkHttpManager();
    }
}
