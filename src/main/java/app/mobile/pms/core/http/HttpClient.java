/*
 * Turns a request description into an OkHttp call and back into a typed callback. execute and get
 * build the call through newRequest, which adds the current token and the user agent; enqueue
 * sends it on OkHttp's threads, reads the body there and posts deliver to the main looper, so
 * callbacks run on the main thread. deliver unwraps the server's envelope and picks onSuccess or
 * onError, while the shared endedSession keeps a burst of 401 answers from logging out more than
 * once.
 */
package app.mobile.pms.core.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.mobile.pms.core.env.AppEnvironment;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import app.user.UserSession;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import v.j0.h.z;

/**
 * The app's one HTTP client. Every request goes to the configured host with the session token; the
 * server answers {"code":"0","msg":..,"data":..}, and data is handed to the callback as its type
 * on the main thread. HTTP 401 means there is no valid session: the user is logged out and sent to
 * the login page.
 */
public class HttpClient {
    public static final String CODE_OK = "0";
    /**
     * One client shared by all calls; AppHost.begin cancels its queued and running calls between
     * runs.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    public static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The session (token) a 401 answer last ended: its later answers open the login page no more,
     * and neither do answers to a session that is no longer the current one.
     */
    public static String endedSession;

    public static <T> void post(FragmentActivity activity, z request, JsonCallback<T> callback) {
        execute(request, callback);
    }

    /** Sends the request's parameters, or its own body when it has one (a multipart upload), and its headers. */
    public static <T> void execute(z request, JsonCallback<T> callback) {
        // The form or query built from the parameters is the default; a body the request carries
        // replaces it under the same method, and each of its headers replaces any same-named one
        // set by newRequest, Authorization included.
        Request.Builder builder = newRequest(request.getMethod(), request.getUrl(), request.getParams());
        RequestBody body = request.body();
        if (body != null) {
            builder.method(request.getMethod(), body);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        enqueue(builder.build(), callback);
    }

    public static <T> void get(String url, JsonCallback<T> callback) {
        execute("GET", url, null, callback);
    }

    public static String absoluteUrl(String url) {
        return url.startsWith("http") ? url : AppEnvironment.getInstance().getCurrentHost() + url;
    }

    public static Request.Builder newRequest(String method, String url, Map<String, ?> params) {
        Request.Builder builder = new Request.Builder();
        // The token is read when the request is built, so a call built before sign-in goes out
        // without Authorization.
        String token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        builder.header("User-Agent", AppEnvironment.getInstance().getUserAgent());
        HttpUrl.Builder httpUrl = HttpUrl.get(absoluteUrl(url)).newBuilder();
        // GET puts parameters in the query string; other methods get a form body where null values
        // are left out, and an empty map still yields an empty form, which OkHttp requires for
        // POST.
        if ("GET".equals(method)) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.url(httpUrl.build()).get();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.url(httpUrl.build()).method(method, form.build());
    }

    public static <T> void execute(String method, String url, Map<String, ?> params, JsonCallback<T> callback) {
        enqueue(newRequest(method, url, params).build(), callback);
    }

    public static <T> void enqueue(Request request, JsonCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(new HttpError("-1", "网络连接失败")));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because reading it does I/O; only the
                // finished string crosses to the main thread.
                String body = response.body() == null ? "" : response.body().string();
                String auth = call.request().header("Authorization");
                // The token comes from the header this call actually sent, so "Bearer abc" gives
                // "abc"; deliver then compares it with the session current when the answer is
                // handled.
                String token = auth == null ? "" : auth.substring("Bearer ".length());
                mainHandler.post(() -> deliver(response.code(), body, token, callback));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> void deliver(int status, String body, String token, JsonCallback<T> callback) {
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            callback.onError(new HttpError(String.valueOf(status), "数据解析失败"));
            return;
        }
        // Without a code field the HTTP status is used, so a 401 answered as {"msg":"x"} gets code
        // "401" and counts as a failure.
        String code = json.has("code") ? json.get("code").getAsString() : String.valueOf(status);
        String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
        if (!CODE_OK.equals(code)) {
            // If two requests with token T both get 401, the first logs out and sets endedSession
            // to T; the second finds T there and only reports its error.
            if (status == 401 && token.equals(UserSession.getInstance().getAccessToken()) && !token.equals(endedSession)) {
                UserSession.getInstance().clearSessionAndGoToLogin();
                endedSession = token;
            }
            callback.onError(new HttpError(code, msg));
            return;
        }
        JsonElement data = json.get("data");
        T result;
        try {
            // Absent or null data gives null; a callback typed JsonElement receives the raw tree;
            // any other type goes through Gson, and a shape mismatch becomes a parse error that
            // keeps the server's code.
            result = data == null || data.isJsonNull() ? null
                    : callback.getType() == JsonElement.class ? (T) data : gson.fromJson(data, callback.getType());
        } catch (RuntimeException e) {
            callback.onError(new HttpError(code, "数据解析失败"));
            return;
        }
        callback.onSuccess(result);
    }

    /** Told how much of a request body has been sent. */
    public interface ProgressListener {
        void onProgress(long sent, long total);
    }

    /** A request body that reports how much of it has been sent. */
    public static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        public ProgressBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is taken once up front; OkHttp uses -1 for an unknown length, and that
            // value is passed to the listener unchanged.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    listener.onProgress(sent, total);
                }
            });
            body.writeTo(counting);
            // The buffered wrapper holds bytes until flushed; without the flush the tail of the
            // body would stay in it and the last progress report would fall short.
            counting.flush();
        }
    }
}
