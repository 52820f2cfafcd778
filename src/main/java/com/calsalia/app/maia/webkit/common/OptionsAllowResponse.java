/*
 * Builds an empty 200 "text/plain" WebResourceResponse that answers a CORS preflight for the given
 * URL. It allows credentials, a fixed list of request headers, and the listed methods for that
 * URL's origin. The Date header comes from one shared formatter that is set to GMT.
 */
package com.calsalia.app.maia.webkit.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;

import androidx.collection.ArrayMap;

import com.calsalia.app.maia.base.util.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OptionsAllowResponse {

    /**
     * SimpleDateFormat is not thread-safe, so build() uses this shared instance only while holding
     * its lock.
     */
    public static final SimpleDateFormat formatter = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);

    static {
        // The zone is set once at class load so that the formatted time agrees with the literal "
        // GMT" appended to the Date header.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * The WebResourceResponse constructor that takes a status and headers exists from API 21, the
     * level named here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse build(String url) {
        Date currentDate = new Date();
        String formatDate;
        synchronized (formatter) {
            formatDate = formatter.format(currentDate);
        }
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            URI httpUrl = new URI(url);
            String originUrl = httpUrl.getScheme() + "://" + httpUrl.getAuthority();
            //设置响应头
            ArrayMap<String, String> arrayMap = new ArrayMap<String, String>() {
                {
                    put("Connection", "keep-alive");
                    put("Content-Type", "text/plain");
                    put("Content-Length", "0");
                    put("Date", formatDate + " GMT");
                    put("Access-Control-Allow-Credentials", "true");
                    put("Access-Control-Allow-Headers", "x-gaia-api-key, content-type, access-control-request-headers, access-control-request-method, SESSIONID");
                    put("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS");
                    put("Access-Control-Allow-Origin", originUrl);
                }
            };
            header = arrayMap;
        } catch (URISyntaxException e) {
            // For a malformed URL the header map stays empty, yet the response below is still 200
            // with no headers at all.
            LogUtils.e(e);
        }
        LogUtils.d(header.toString());
        // The body stream is null, which matches the Content-Length 0 header.
        return new WebResourceResponse(
                "text/plain",
                "UTF-8",
                200,
                "OK",
                header,
                null);
    }
}
