/*
 * Uploads a file given by uri through a request built by RequestFactory and run by HttpClient. The
 * same JsonCallback receives both progress events and the final result. uploadFile is the short
 * path: it uses the application context, no owner, the resolved endpoint, the default form fields,
 * and the field name "file".
 */
package app.transfer;

import android.content.Context;
import android.net.Uri;

import com.calsalia.wii.core.CoreApplication;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.service.ServiceLocator;
import common.net.HttpClient;
import common.net.RequestFactory;
import common.net.callback.JsonCallback;
import l.a0.a.h_2;
import io.reactivex.functions.Consumer;

import v.j0.h.y;

public class FileUploader {

    /**
     * Set once by getUploadUrl. Because it is public, setting it to null makes the next call
     * resolve the endpoint again, and setting it to a url replaces the build check.
     */
    public static String cachedUrl;

    /**
     * Builds a new map on every call, so a caller can add fields without affecting later uploads.
     */
    public static Map<String, Object> defaultParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("folder", "xdj");
        params.put("needLogin", "0");
        return params;
    }


    /**
     * Resolves the endpoint on first use: release builds get the fixed address and other builds
     * take AppConfig.uploadUrl; later calls return the same one.
     */
    public static String getUploadUrl() {
        if (cachedUrl == null) {
            if (ServiceLocator.getInstance().getShellService().isRelease()) {
                cachedUrl = "https://pms.corp.example/attach/resource/upload";
            } else {
                cachedUrl = AppConfig.uploadUrl;
            }
        }
        return cachedUrl;
    }


    /**
     * Passes the event's b, a and c values to callback.onProgress in that order. With a null
     * callback, progress events are ignored.
     */
    public static Consumer<v.j0.f.f_2> wrapCallback(JsonCallback callback) {
        return it -> {
            if (callback != null) {
                callback.onProgress(it.b(), it.a(), it.c());
            }
        };
    }

    public static void upload(Context context, h_2 owner,
                              String url,
                              Map<String, Object> params,
                              String fileKey, Uri uri,
                              JsonCallback callback) {
        y request = RequestFactory.newRequest(url);
        // Null params adds no fields. Null keys are skipped, but null values are still passed to
        // the request.
        if (params != null) {
            for (String key : params.keySet()) {
                if (key != null) {
                    request.i(key, params.get(key));
                }
            }
        }

        request.F(context, fileKey, uri);
        request.E(wrapCallback(callback));
        HttpClient.execute(owner, request, callback);
    }


    public static void uploadFile(Uri uri, JsonCallback callback) {
        upload(CoreApplication.getInstance(), null, getUploadUrl(), defaultParams(), "file",
                uri, callback);
    }

}
