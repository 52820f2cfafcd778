/*
 * Runs GET, POST and PUT requests, multipart uploads and file downloads for web pages on the
 * shared OkHttp client. Each public method builds its request with newRequest, which drops the
 * Authorization header for other hosts before applying the caller's headers. It then hands the
 * request to run with a Reader that turns the response into the answer. run executes the call on a
 * background executor, closes the response, and posts the answer or failure to the main thread,
 * where a canceled call or a destroyed bound page gets nothing.
 */
package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.common.http.HttpOpt;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.http.ProgressEvent;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.DialogUtils;
import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mobile.pms.core.env.AppEnvironment;
import app.mobile.pms.core.http.HttpClient;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP for web pages, through the app's one HTTP client. The session token goes only to the app's
 * own host. A request's answer is the response's JSON with its headers under "headers"; an upload's
 * is the response body; a download's is the saved file. Answers come on the main thread; a request
 * bound to its page is dropped once the page is gone.
 */
@Route(path = "/maia_base/service/http")
public class HttpServiceImpl implements HttpService {

    /**
     * Turns a successful, still-open response into the answer; run closes the response once read
     * returns, so whatever is kept must be read out inside it. Any exception thrown here reaches
     * onFailed.
     */
    interface Reader<T> {
        T read(Response response) throws IOException;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void get(FragmentActivity activity, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt) {
        request(activity, "GET", url, headers, params, response, opt);
    }

    @Override
    public void post(FragmentActivity activity, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt) {
        request(activity, "POST", url, headers, params, response, opt);
    }

    @Override
    public void put(FragmentActivity activity, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt) {
        request(activity, "PUT", url, headers, params, response, opt);
    }

    @SuppressWarnings("unchecked")
    private void request(FragmentActivity activity, String method, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt) {
        Request request;
        try {
            // If building the request throws IllegalArgumentException, the failure is reported at
            // once on the caller's thread, and onStart is never called.
            request = newRequest(method, url, headers, params).build();
        } catch (IllegalArgumentException e) {
            response.onFailed(e);
            return;
        }
        run(activity, request, opt, response, r -> {
            String text = r.body().string();
            Object json;
            // fastjson throws a RuntimeException on text that is not JSON; the raw body string is
            // then the answer, without headers.
            try {
                json = JSON.parse(text);
            } catch (RuntimeException e) {
                return text;
            }
            // Only a JSON object gets the response headers under "headers", replacing any such key
            // it had; arrays and plain values pass through unchanged. OkHttp's header(name)
            // returns the last value, so a repeated header contributes one value.
            if (json instanceof Map) {
                Map<String, Object> responseHeaders = new HashMap<>();
                for (String name : r.headers().names()) {
                    responseHeaders.put(name, r.header(name));
                }
                ((Map<String, Object>) json).put("headers", responseHeaders);
            }
            return json;
        });
    }

    @Override
    public void upload(String url, Map<String, Object> headers, Map<String, Object> params, List<MultipartBody.Part> files, HttpResponse<Object> response, HttpOpt opt) {
        Request request;
        try {
            // Form fields go first, then the file parts; values pass through String.valueOf, so a
            // null value is sent as "null". With no fields and no files, build throws
            // IllegalStateException, which is reported as a failure.
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
            for (MultipartBody.Part file : files) {
                body.addPart(file);
            }
            // The wrapper's sent and total byte counts are turned into a percent by progress.
            request = newRequest("POST", url, headers, null).post(new HttpClient.ProgressBody(body.build(), (sent, total) -> progress(response, sent, total))).build();
        } catch (IllegalArgumentException | IllegalStateException e) {
            response.onFailed(e);
            return;
        }
        // Uploads pass no page, so they never show the loading dialog and are never dropped for a
        // closed page. The body is copied into a new ResponseBody because the original is closed
        // once read returns.
        run(null, request, opt, response, r -> ResponseBody.create(r.body().contentType(), r.body().bytes()));
    }

    @Override
    public void download(String url, File file, HttpResponse<File> response, HttpOpt opt) {
        Request request;
        try {
            request = newRequest("GET", url, null, null).build();
        } catch (IllegalArgumentException e) {
            response.onFailed(e);
            return;
        }
        run(null, request, opt, response, r -> {
            // contentLength is -1 when the server sends no length; progress then reports nothing,
            // though the file is still written.
            long total = r.body().contentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // read returns -1 at the end of the stream; a progress update is posted for every
                // chunk of up to 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress(response, done, total);
                }
            }
            return file;
        });
    }

    private static Request.Builder newRequest(String method, String url, Map<String, Object> headers, Map<String, Object> params) {
        Request.Builder builder = HttpClient.newRequest(method, url, params);
        // Authorization is kept only for urls under the current host. With host H, H + "/api"
        // keeps it, but H + ".other.com/api" loses it, because the prefix check includes the
        // trailing slash.
        if (!HttpClient.absoluteUrl(url).startsWith(AppEnvironment.getInstance().getCurrentHost() + "/")) {
            builder.removeHeader("Authorization");
        }
        // Caller headers are applied after the removal and replace values of the same name, so a
        // caller can set its own Authorization for any host.
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder;
    }

    private static <T> void run(FragmentActivity activity, Request request, HttpOpt opt, HttpResponse<T> response, Reader<T> reader) {
        Call call = HttpClient.client.newCall(request);
        // onStart runs on the caller's thread before the call executes; disposing the handle
        // cancels the call, and a canceled call then reports nothing.
        response.onStart(Disposables.fromAction(call::cancel));
        // The dialog needs a page to show on, so requests without one never show it.
        if (opt.showLoading && activity != null) {
            DialogUtils.showLoading(activity, "加载中...");
        }
        ExecutorUtils.submit(() -> {
            T body = null;
            Exception error = null;
            try (Response r = call.execute()) {
                if (!r.isSuccessful()) {
                    // Any non-2xx status fails without reading the body; for example, a 404
                    // becomes IOException "HTTP 404".
                    throw new IOException("HTTP " + r.code());
                }
                body = reader.read(r);
            } catch (Exception e) {
                error = e;
            }
            // Copied into locals that are assigned once, so the main-thread lambda can capture
            // them.
            T result = body;
            Exception failure = error;
            MainThreadPostUtils.post(() -> {
                // The dialog is dismissed before the drop check, so a canceled or dropped request
                // still closes it.
                if (opt.showLoading) {
                    DialogUtils.dismissLoading();
                }
                // An unbound request, or one without a page, is still delivered after its page is
                // destroyed.
                if (call.isCanceled() || opt.bindPage && activity != null && ActivityUtils.isActivityDestroyed(activity)) {
                    return;
                }
                if (failure != null) {
                    response.onFailed(failure);
                } else {
                    response.onSucceed(result);
                }
            });
        });
    }

    private static void progress(HttpResponse<?> response, long done, long total) {
        if (total > 0) {
            // Integer percent, truncated: 4096 of 8192 bytes gives 50, and 8191 of 8192 gives 99.
            // Each update is posted to the main thread on its own.
            int percent = (int) (done * 100 / total);
            MainThreadPostUtils.post(() -> response.onProgress(new ProgressEvent(percent)));
        }
    }
}
