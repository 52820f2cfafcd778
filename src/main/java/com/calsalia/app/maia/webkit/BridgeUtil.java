/*
 * Static helpers that connect the app's two web containers to native features. One container is
 * the system BridgeWebView and the other is the X5-based BridgeX5WebView, both behind
 * IMaiaWebView. Most web-view work goes through MaiaWebViewProvider.detect, which calls the
 * onDetect overload for the concrete view, so each setting or script call exists in a system form
 * and an X5 form. Native-to-page replies are built as "javascript:" strings, a callback name plus
 * escaped JSON carrying status and message, and run with evaluateJavascript or loadUrl. Request
 * interception tries offline-package files first, then iceassets image paths, then a bundled
 * favicon. The rest covers pickers, camera and crop intents, content-Uri-to-path conversion, and
 * handler registration fed from BundleHandlerContainer queues.
 */
package com.calsalia.app.maia.webkit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.entity.FastAppBuildPackageInfo;
import com.calsalia.app.maia.base.entity.IFastAppCallback;
import com.calsalia.app.maia.base.entity.IMaiaWebChromeClient;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.IMaiaWebViewClient;
import com.calsalia.app.maia.base.entity.WebSettings;
import com.calsalia.app.maia.base.util.DialogUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.core.util.Glide4Engine;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.webkit.common.BridgeClientProvider;
import com.calsalia.app.maia.webkit.common.BridgeManager;
import com.calsalia.app.maia.webkit.common.MaiaWebViewProvider;
import com.calsalia.app.maia.webkit.common.OpenFileProvider;
import com.calsalia.app.maia.webkit.common.TypeStatus;
import com.calsalia.app.maia.webkit.offline.BridgeLocalOfflineModel;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineCache;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineProvider;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineStatus;
import com.calsalia.app.maia.webkit.x5bridge.BundleHandlerContainer;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.smtt.sdk.QbSdk;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static. The picker limits declared below are public mutable statics, so a change
 * made by one caller affects every later picker launch in the process.
 */
@NBSInstrumented
public class BridgeUtil {


    /**
     * 方向处理参数
     */
    public static final int HOME_UNSPECIFIED = 0;  //默认
    /**
     * screenOrient matches these codes from a page. The values are distinct, so each code selects
     * exactly one orientation. A number outside the set, such as 3, leaves screenOrient's portrait
     * default in place.
     */
    public static final int HOME_DOWN = 1;  //屏幕正常朝下
    public static final int HOME_LEFT_CLOCK_WISE = 4;  //屏幕朝左
    public static final int HOME_ANTI_CLOCK_WISE = 8;  //屏幕朝右
    public static final int HOME_UP = 2;  //屏幕反90度
    public static final int FULL = 64;  //横竖屏都可旋转

    public static final int FULL_PORTRAIT = 16;  //竖屏（正“|”）

    public static final int FULL_LANDSCAPE = 32;  //横屏（正“-”）
    /**
     * 头信息origin
     */
    public static final String ORIGIN = "Origin";
    /**
     * utf-8 编码格式
     */
    public static final String UTF8 = "UTF-8";
    /**
     * 最大选择图片数量
     */
    public static int MAX_PIC_NUM = 1;

    /**
     * 最小宽度
     */
    public static int MIN_WIDTH = 320;

    /**
     * 最小高度
     */
    public static int MIN_HEIGHT = 320;

    /**
     * 最大文件大小（MB）
     */
    public static int MAX_FILE_SIZE = 5;


    /**
     * A null Uri gives an empty string rather than null, so callers can concatenate or log the
     * result without checking.
     */
    public static String uriToString(Uri uri) {
        String url = "";
        if (uri != null) {
            url = uri.toString();
        }
        return url;
    }

    /**
     * Null or empty input gives null. Any other text is handed to Uri.parse unchecked, so a
     * malformed string still yields a Uri object.
     */
    public static Uri strToUri(String uri) {
        Uri url = null;
        if (StringUtils.isNotEmpty(uri)) {
            url = Uri.parse(uri);
        }
        return url;
    }


    /**
     * 获取文件保存的绝对路径
     */
    public static String getOpenResourcesAbsolutePath(@NonNull String fileName, @NonNull BridgeDirectoryType bridgeDirectoryType) {
        // BridgeDirectoryType decides the layout. This method and getOpenResourcesPath are the
        // absolute and relative views of the same per-type location for fileName.
        String filePath = bridgeDirectoryType.getAbsolutePath(fileName);
        return filePath;
    }


    /**
     * 获取文件保存的相对路径
     */
    public static String getOpenResourcesPath(@NonNull String fileName, @NonNull BridgeDirectoryType bridgeDirectoryType) {
        // This is the relative form. getOwnCacheDirectory later resolves it against external
        // storage, as createImageUri does for PHOTO.
        String filePath = bridgeDirectoryType.getPath(fileName);
        return filePath;
    }

    /**
     * This returns the root shared by all directory types for fileName, instead of one type's
     * subfolder.
     */
    public static String getOpenResourcesRoot(@NonNull String fileName) {
        return BridgeDirectoryType.getRootAbsolutePath(fileName);
    }


    /**
     * 从 ? 中获取参数值
     */
    public static Map<String, String> getQueryMap(String queryStr) {
        // queryStr must be non-null, because only UnsupportedEncodingException is caught. Pairs
        // split on '&' and then on '='. The value is everything after the first '=', URL-decoded,
        // while keys are not decoded. For example, "a=b%3D1&flag&&a=2" gives a→"2", since a later
        // duplicate overwrites, and flag→"". The empty segment is skipped.
        try {
            Map<String, String> queryPairs = new HashMap<>();
            String[] pairs = queryStr.split("&");
            for (String pair : pairs) {
                String[] split = pair.split("=");
                if (split.length > 1) {
                    // The value is taken by substring rather than from split[1], so '=' inside the
                    // value survives. For "t=x=y", split gives three parts, but the stored value
                    // is "x=y".
                    queryPairs.put(split[0], URLDecoder.decode(pair.substring(split[0].length() + 1), UTF8));
                } else {
                    // Segments like "" (from "&&") or "=" produce an empty key and are dropped.
                    // "k=" splits to a single part and maps k to "".
                    if (!split[0].isEmpty()) {
                        queryPairs.put(split[0], "");
                    }
                }
            }
            return queryPairs;
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        }
        // This is reached only when decoding throws. Callers get an empty map, not null.
        return Collections.emptyMap();
    }

    public static void callJS(final IMaiaWebView maiaWebview,
                              final String jsCMD, final String callBackId) {
        // The call string passes the id as one single-quoted argument. For example, jsCMD "onDone"
        // with callBackId "42" becomes javascript:onDone('42').
        final String finaJsCMD = "javascript:" + jsCMD + "('"
                + callBackId + "')";
        LogUtils.d(jsCMD + "|" + callBackId + "|" + finaJsCMD);
        doCallJs(maiaWebview, finaJsCMD);
    }

    public static void callJS(final IMaiaWebView maiaWebview,
                              final String jsCMD) {
        // An empty command is skipped entirely, so nothing is logged or evaluated.
        if (StringUtils.isNotEmpty(jsCMD)) {
            final String finaJsCMD = "javascript:" + jsCMD;
            LogUtils.d(finaJsCMD);
            doCallJs(maiaWebview, finaJsCMD);
        }
    }


    /**
     * detect chooses the overload for the concrete view. The script text already starts with
     * "javascript:". Any value the script returns is discarded in both branches.
     */
    public static void doCallJs(final IMaiaWebView maiaWebview, final String jsCMD) {
        MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {

            @Override
            public void onDetect(BridgeWebView webview) {
                // evaluateJavascript exists only from KitKat (API 19). Older systems run the
                // script by loading it as a javascript: URL.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webview.loadUrl(jsCMD);
                } else {
                    webview.evaluateJavascript(jsCMD, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //在这里处理js返回值
                        }
                    });
                }
            }

            @Override
            public void onDetect(BridgeX5WebView webview) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webview.loadUrl(jsCMD);
                } else {
                    // X5 requires its own ValueCallback type. The android.webkit one would not
                    // match the X5 method signature.
                    webview.evaluateJavascript(jsCMD, new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //在这里处理js返回值
                        }
                    });
                }
            }
        });

    }


    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void addGlobalJsInterface(final IMaiaWebView maiaWebview) {
        Map<String, Object> jsInterfaces = BundleHandlerContainer.getInstance().getGlobalJsInterfaces();
        if (jsInterfaces != null && !jsInterfaces.isEmpty()) {
            Set<Map.Entry<String, Object>> entries = jsInterfaces.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            Map.Entry<String, Object> next;
            while (iterator.hasNext()) {
                next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                if (maiaWebview != null && key != null && value != null) {
                    maiaWebview.addJavascriptInterface(value, key);
                }
            }
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void addJsInterface(final IMaiaWebView maiaWebview) {
        Map<String, Object> jsInterfaces = BundleHandlerContainer.getInstance().getJsInterfaces();
        if (jsInterfaces != null && !jsInterfaces.isEmpty()) {
            Set<Map.Entry<String, Object>> entries = jsInterfaces.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            Map.Entry<String, Object> next;
            while (iterator.hasNext()) {
                next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                if (maiaWebview != null && key != null && value != null) {
                    maiaWebview.addJavascriptInterface(value, key);
                }
            }
        }
        // The per-page queue is cleared after it is applied, and also when the view was null.
        // Interfaces queued before a page therefore reach only the next view that calls this
        // method.
        BundleHandlerContainer.getInstance().clearJsInterfaces();
    }

    public static void removeGlobalJsInterface() {
        BundleHandlerContainer.getInstance().clearGlobalJsInterfaces();
    }


    /**
     * 执行 js 命令
     *
     * @param maiaWebview
     * @param jsCMD
     */
    public static void doEvalJs(final IMaiaWebView maiaWebview,
                                final String jsCMD) {
        // This is the evaluation path for requestJsMethod. It behaves like doCallJs without
        // logging: loadUrl below API 19, and evaluateJavascript with the result ignored above it.
        MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {
            @Override
            public void onDetect(BridgeWebView webview) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webview.loadUrl(jsCMD);
                } else {
                    webview.evaluateJavascript(jsCMD, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //在这里处理js返回值
                        }
                    });
                }
            }

            @Override
            public void onDetect(BridgeX5WebView webview) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webview.loadUrl(jsCMD);
                } else {
                    webview.evaluateJavascript(jsCMD, new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //在这里处理js返回值
                        }
                    });
                }
            }
        });

    }


    /**
     * The target function name comes from the message's "callback" query parameter. It must be
     * non-empty and must pass isCallbackName. A value such as "alert(1)" fails the pattern, so no
     * script runs.
     */
    public static void jsCallBack(IMaiaWebView maiaWebview, Message m, TypeStatus type) {
        if (m != null && m.getQueryMap() != null) {
            String jsStr = m.getQueryMap().get("callback");
            if (StringUtils.isNotEmpty(jsStr) && isCallbackName(jsStr)) {
                jsCallBack(maiaWebview, jsStr, type);
            }
        }

    }


    /**
     * No name check is done here. Status and message come from the TypeStatus, and the callback is
     * built by requestJsMethod with an empty data map.
     */
    public static void jsCallBack(IMaiaWebView mMaiaWebView, String jsStr, TypeStatus statusCode) {
        requestJsMethod(mMaiaWebView, jsStr, null, statusCode.status(), statusCode.message());
    }

    /**
     * This works like the TypeStatus overload, but the caller supplies the raw status code and
     * message.
     */
    public static void jsCallBack(IMaiaWebView maiaWebview, Message m, int status, String message) {
        if (m != null && m.getQueryMap() != null) {
            String jsStr = m.getQueryMap().get("callback");
            if (StringUtils.isNotEmpty(jsStr) && isCallbackName(jsStr)) {
                requestJsMethod(maiaWebview, jsStr, null, status, message);
            }
        }

    }

    /**
     * 回调名须为 js 标识符或以点连接的标识符
     */
    private static boolean isCallbackName(String name) {
        // The name must be non-null. Callers test emptiness first. It accepts identifier segments
        // joined by dots, where each segment starts with a letter, '_' or '$' and continues with
        // word characters or '$'. "app.onResult" and "$cb_1" match. "1cb", "a..b" and "cb()" do
        // not.
        return name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * This defaults to status 0 with the success message "成功".
     */
    public static void requestJsMethod(IMaiaWebView maiaWebview, String methodCallBack, Map<String, Object> data) {
        requestJsMethod(maiaWebview, methodCallBack, data, 0, "成功");
    }

    /**
     * Nothing happens for an empty name or a null view. The caller's data map is changed in place,
     * because status and message are added to it. For name "cb", the JSON is escaped and wrapped
     * as javascript:cb('...'), giving something like
     * javascript:cb('{\"status\":\"0\",\"message\":\"成功\"}'), with key order set by the map. A
     * name that already contains "javascript:" is run as given.
     */
    public static void requestJsMethod(IMaiaWebView maiaWebview, String methodCallBack, Map<String,Object> data,int status,String message){
        if (TextUtils.isEmpty(methodCallBack) || maiaWebview == null) {
            return;
        }
        if (data == null) {
            data = new HashMap<>();
        }
        // Status is stored as a string, so the page receives "0" and not the number 0.
        // String.valueOf turns a null message into the text "null".
        data.put("status", String.valueOf(status));
        data.put("message", String.valueOf(message));
        String dataJson = JSON.toJSONString(data);
        String js = methodCallBack;
        if (!methodCallBack.contains("javascript:")) {
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:").append(methodCallBack);
            // A name with either parenthesis is treated as a complete call and only gets the
            // "javascript:" prefix. The data JSON is not appended, so for "cb(1)" the page sees
            // cb(1) and the status and message are dropped.
            if (!methodCallBack.contains("(") && !methodCallBack.contains(")")) {
                // The JSON sits inside a single-quoted JS literal. getH5JSON escapes it so that
                // the page's string equals the original JSON text.
                sb.append("('").append(getH5JSON(dataJson)).append("')");
            }
            js = sb.toString();
        }
        LogUtils.e(js);
        final String finalUrl = js;
        doEvalJs(maiaWebview, finalUrl);
    }


    /**
     * This is the same construction as the other overload plus a "header" entry, which
     * JSON.toJSONString serializes as a nested object inside the escaped argument.
     */
    public static void requestJsMethod(IMaiaWebView maiaWebview, String methodCallBack, Map<String, Object> data,Map header,int status,String message) {
        if (TextUtils.isEmpty(methodCallBack) || maiaWebview == null) {
            return;
        }
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("status", String.valueOf(status));
        data.put("message", String.valueOf(message));
        data.put("header",header);
        String dataJson = JSON.toJSONString(data);
        String js = methodCallBack;
        if (!methodCallBack.contains("javascript:")) {
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:").append(methodCallBack);
            if (!methodCallBack.contains("(") && !methodCallBack.contains(")")) {
                sb.append("('").append(getH5JSON(dataJson)).append("')");
            }
            js = sb.toString();
        }
        LogUtils.e(js);
        final String finalUrl = js;
        doEvalJs(maiaWebview, finalUrl);
    }


    /**
     * The callback runs with status 0, the success message, and no extra data.
     */
    public static void requestJsMethod(IMaiaWebView maiaWebview, String methodCallBack) {
        requestJsMethod(maiaWebview, methodCallBack, null);

    }

    /**
     * 转义 Json 字符串，便于作为 js 字符串参数传给 H5
     * @param json
     * @return
     */
    public static String getH5JSON(String json){
        // This escapes text for a single-quoted JS string literal. Backslashes must be doubled
        // first, or the backslashes added by later steps would be doubled again. For example,
        // {"k":"a\"b"} becomes {\"k\":\"a\\\"b\"}, which JS reads back as the original. U+2028 and
        // U+2029 count as line terminators in older JS string literals, so they are escaped too.
        if(TextUtils.isEmpty(json)){
            return "";
        }else{
            if(json.contains("\\")){
                json = json.replace("\\", "\\\\");
            }
            if(json.contains("\"")){
                json = json.replace("\"", "\\\"");
            }
            if(json.contains("\'")){
                json = json.replace("\'", "\\'");
            }
            if(json.contains("\n")){
                json = json.replace("\n", "\\n");
            }
            if(json.contains("\r")){
                json = json.replace("\r", "\\r");
            }
            if(json.contains("\f")){
                json = json.replace("\f", "\\f");
            }
            if(json.contains("\u2028")){
                json = json.replace("\u2028", "\\u2028");
            }
            if(json.contains("\u2029")){
                json = json.replace("\u2029", "\\u2029");
            }
            return json;
        }
    }

    public static void hideStatusBar(Activity activity) {
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it has to be cleared before
        // fullscreen can take effect. showStatusBar reverses both flags.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. Below KitKat nothing
     * changes. Immersive-sticky with fullscreen and hidden navigation keeps the bars hidden after
     * a swipe. The layout flags let content extend under where the bars were.
     */
    public static void hideUiVisibility(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //这句必须加上，否则滑动底部操作栏后，退出全屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Setting 0 clears every system UI flag, including any set by code other than
     * hideUiVisibility.
     */
    public static void showUiVisibility(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 获取session id
     */
    public static String getSessionID(Activity activity, String url) {
        // The result is the whole Cookie header string stored for url, such as "a=1; b=2", and not
        // a single session value. Cookies are synced before reading so that recent writes are
        // visible. An empty url or a missing or finishing activity gives "". CookieManager itself
        // returns null when no cookie exists.
        String cookie = "";
        if (TextUtils.isEmpty(url) || activity == null || activity.isFinishing()) {
            return cookie;
        }
        CookieSyncManager.createInstance(activity).sync();
        cookie = CookieManager.getInstance().getCookie(url);
        return cookie;
    }


    /**
     * A null result intent gives an empty list. Otherwise Matisse reads the Uris chosen in
     * picPhoto or picPhotos.
     */
    public static List<Uri> getUriPicPhotos(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        return Matisse.obtainResult(data);
    }

    /**
     * 解析本地相对路径为 标准化路径
     *
     * @param encodeUrl iceassets://mnt/sdcard/DCIM/xxxx
     * @return file:////mnt/sdcard/DCIM/xxxx
     */
    public static String decodePhotoPath(String encodeUrl) {
        String filePath = getFilePathWithoutScheme(encodeUrl);
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (filePath.startsWith("//")) {
            return "file://" + filePath;
        } else if (filePath.startsWith("/")) {
            return "file:///" + filePath;
        }
        return "file:////" + filePath;
    }

    public static String encodePhotoPath(String url) {
        String filePath = getFilePathWithoutScheme(url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (filePath.startsWith("//")) {
            return "iceassets:" + filePath;
        } else if (filePath.startsWith("/")) {
            return "iceassets:/" + filePath;
        }
        return "iceassets://" + filePath;
    }

    public static String getFilePathWithoutScheme(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        String scheme = Uri.parse(url).getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return url;
        } else if (url.startsWith(scheme + ":////")) {
            result = url.replace(scheme + ":////", "");
        } else if (url.startsWith(scheme + ":///")) {
            result = url.replace(scheme + ":///", "");
        } else if (url.startsWith(scheme + "://")) {
            result = url.replace(scheme + "://", "");
        } else if (url.startsWith(scheme + ":/")) {
            result = url.replace(scheme + ":/", "");
        } else if (url.startsWith(scheme + ":")) {
            result = url.replace(scheme + ":", "");
        } else {
            result = url;
        }
        return result;
    }

    /**
     * 获取fileprovider authority
     *
     * @param context context
     * @return String fileProvider authority
     */
    public static String getFileProviderAuthority(Context context) {
        // This scans the providers declared in the app's own manifest. The first whose class is
        // androidx FileProvider or MaiaFileProvider supplies the authority. Non-matching providers
        // are only logged, including a diagnostic "THE_KEY" metadata lookup. If the package lookup
        // fails or no provider matches, the result is "".
        String fileProviderAuthority = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (packageInfo != null) {
                ProviderInfo[] providers = packageInfo.providers;
                for (ProviderInfo provider : providers) {
                    if ("androidx.core.content.FileProvider".equals(provider.name) || "com.calsalia.app.maia.webkit.common.MaiaFileProvider".equals(provider.name)) {
                        fileProviderAuthority = provider.authority;
                        break;
                    } else {
                        LogUtils.d("name is " + provider.name);
                        LogUtils.d("authority is " + provider.authority);
                        if (provider.metaData != null) {
                            LogUtils.d("metadata is " + provider.metaData.toString());
                            LogUtils.d("resource in metadata is "
                                    + provider.metaData.getString("THE_KEY", "Unkonown"));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
        }
        return fileProviderAuthority;
    }

    /**
     * contentUri must be non-null. If no file provider is found, "" is compared with the Uri's
     * authority.
     */
    public static boolean isSelfFileProviderUri(Context context, Uri contentUri) {
        return getFileProviderAuthority(context).equals(contentUri.getAuthority());
    }

    /**
     * An offline package is usable when the stored html version equals the configured versionCode
     * and the file for this url exists. Otherwise the packaged zip is copied from assets and
     * extracted. The result is true on a cache hit or a successful unzip. It is false when the
     * package is unknown, the asset path is empty, or the copy or both unzip attempts fail.
     */
    public static boolean assertToSdcard(String url) {
        FastAppBuildPackageInfo fastAppBuildPackage = findFastAppBuildPackage(url);
        if (fastAppBuildPackage == null) {
            return false;
        }

        //已经拷贝到sdcard中的缓存文件
        String htmlVersion = BridgeOffLineCache.getHtmlVersion(fastAppBuildPackage.getAppKey(), String.valueOf(0));
        if (TextUtils.equals(htmlVersion, String.valueOf(fastAppBuildPackage.getVersionCode()))) {
            File fastAppFile = getFastAppFile(url);
            if (FileUtils.isFileExist(fastAppFile)) {
                return true;//缓存中已存在
            }
        }

        Uri uri = Uri.parse("file://" + getFilePathWithoutScheme(fastAppBuildPackage.getUri().trim()));
        String filePath = null;
        String path = uri.getPath();
        // A path of just "/" or none gives no file name, and the method returns false.
        if (null != path && path.length() > 1) {
            filePath = path.substring(1);
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File sparseFile = new File(getOpenResourcesAbsolutePath(fastAppBuildPackage.getAppKey(),BridgeDirectoryType.ZIP));

        //先将android asset包文件复制到sdCard中
        if (!FileUtils.assetsFileCopyToSdcard(filePath, sparseFile.getAbsolutePath())) {
            return false;
        }

        // The copied archive is expected under the ZIP directory at the same relative name as the
        // asset. If it is not there, the copy did not produce it, and the method gives up.
        File filesTemp = new File(sparseFile, filePath);
        if (!FileUtils.isFileExist(filesTemp)) {
            return false;
        }
        // Extraction goes to <OFFLINE dir of appKey>/<versionCode>. getFastAppFile reads <OFFLINE
        // dir>/<stored html version>, so the two paths agree only when the stored version equals
        // versionCode.
        File unzipFileDirectory = new File(getOpenResourcesAbsolutePath(fastAppBuildPackage.getAppKey(), BridgeDirectoryType.OFFLINE) + File.separator+ fastAppBuildPackage.getVersionCode());
        boolean ok = FileUtils.unZipFolder(filesTemp.getAbsolutePath(), unzipFileDirectory.getAbsolutePath(), UTF8);
        if (!ok) {
            // A failed UTF-8 pass can leave partial output. That output is deleted before retrying
            // with GBK, which handles archives whose entry names use that legacy Chinese encoding.
            if (FileUtils.isFolderExist(unzipFileDirectory.getAbsolutePath())) {
                FileUtils.deleteDir(unzipFileDirectory.getAbsolutePath());
            }
            ok = FileUtils.unZipFolder(filesTemp.getAbsolutePath(), unzipFileDirectory.getAbsolutePath(), "GBK");
        }
        return ok ? true : false;
    }

    /**
     * The url must parse into a valid offline model. The configured package list is then searched
     * linearly by appKey. The first matching entry wins, and null is returned when the list is
     * empty or nothing matches.
     */
    public static FastAppBuildPackageInfo findFastAppBuildPackage(String url) {
        BridgeLocalOfflineModel offlineModel = BridgeLocalOfflineModel.parse(url);
        if (offlineModel == null || !offlineModel.isValidData()) {
            return null;
        }
        List<FastAppBuildPackageInfo> list = BridgeManager.getInstance().getWebKitConfig().fastAppBuildPackages;
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (FastAppBuildPackageInfo info : list) {
            if (info != null && TextUtils.equals(info.getAppKey(), offlineModel.getAppKey())) {
                return info;
            }
        }
        return null;
    }


    public static File getFastAppFile(String url) {
        if (!isFastApp(url)) {
            return null;
        }
        BridgeLocalOfflineModel offlineModel = BridgeLocalOfflineModel.parse(url);
        if (offlineModel == null || !offlineModel.isValidData()) {
            return null;
        }
        return new File(getOpenResourcesAbsolutePath(offlineModel.getAppKey(),BridgeDirectoryType.OFFLINE) + File.separator + BridgeOffLineCache.getHtmlVersion(offlineModel.getAppKey(), String.valueOf(0)),
                offlineModel.getFilePath());
    }


    /**
     * Parse failures are logged and treated as not offline, so a bad string never throws from
     * here.
     */
    public static boolean isFastApp(String uri) {
        if (StringUtils.isNotEmpty(uri)) {
            try {
                return isFastApp(Uri.parse(uri));
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return false;
    }

    public static boolean isFastApp(Uri uri) {
        if (uri != null) {
            return isFastAppForHost(uri.getHost());
        }
        return false;
    }

    /**
     * Only the exact host "local-offline" or "local-offline.<one label>" is accepted.
     * "local-offline.app1" passes. "local-offline.a.b" fails because it splits into three parts.
     * "local-offlinex" fails because it has one part that is not equal. "local-offline." fails
     * because split drops the trailing empty part.
     */
    public static boolean isFastAppForHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (host.startsWith("local-offline")) {
            if (TextUtils.equals(host, "local-offline")) {
                return true;
            }
            String[] split = host.split("\\.");
            if (split.length == 2 && TextUtils.equals(split[0], "local-offline")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sources are tried in a fixed order, and the first non-null response wins. Offline files are
     * skipped when isH5OfflineOpen is true. If all three return null, the web view loads the
     * request normally.
     */
    public static WebResourceResponse getInterceptWebResourceResponse(Context context, Uri url, boolean isH5OfflineOpen) {
        WebResourceResponse response = null;
        if (!isH5OfflineOpen) {
            response = localOfflineResource(url);
        }
        if (response == null) {
            response = imageResource(url);
        }
        if (response == null) {
            response = faviconResource(context, url);
        }
        return response;
    }

    /**
     * Only offline hosts are handled. The request is mapped to a local file Uri and opened through
     * the instrumentation-wrapped URLConnection. The stream goes to the web view, which consumes
     * it. The MIME type comes from the requested url's extension, not the file's, so an unknown
     * extension gives a null type. Any exception returns null, and the request then goes to the
     * network.
     */
    public static WebResourceResponse localOfflineResource(Uri url) {
        String filePath;
        if (isFastApp(url)) {
            try {
                String uri = BridgeLocalOfflineModel.getLocalOfflineUriFromFile(url.toString());
                if (TextUtils.isEmpty(uri)) {
                    return null;
                }
                filePath = uri;

                URL imgUrl = new URL(filePath);
                URLConnection urlConnection = NBSInstrumentation.openConnection(imgUrl.openConnection());
                InputStream inConnectStream = urlConnection.getInputStream();

                final WebResourceResponse data = new WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap
                                .getFileExtensionFromUrl(url.toString())), UTF8, inConnectStream);
                LogUtils.i("replace " + MimeTypeMap.getFileExtensionFromUrl(url.toString()));
                return data;
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    public static WebResourceResponse imageResource(Uri url) {
        String urlStr = url.toString();
        String filePath;
        if (urlStr.contains("iceassets://")) {
            LogUtils.i("shouldInterceptRequest : " + urlStr);
            filePath = BridgeUtil.decodePhotoPath(urlStr);
            try {
                URL imgUrl = new URL(filePath);
                URLConnection urlConnection = NBSInstrumentation.openConnection(imgUrl.openConnection());
                InputStream inConnectStream = urlConnection.getInputStream();

                final WebResourceResponse data = new WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap
                                .getFileExtensionFromUrl(urlStr)), UTF8, inConnectStream);
                LogUtils.i("replace " + MimeTypeMap.getFileExtensionFromUrl(urlStr));
                return data;
            } catch (MalformedURLException e) {
                Logger.e(e);
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return null;
    }

    public static WebResourceResponse faviconResource(Context context, Uri url) {
        String host = url.getHost();
        String path = url.getPath();
        if ((StringUtils.isNotEmpty(path) && path.endsWith("/favicon.ico"))
                || (StringUtils.isNotEmpty(host) && host.endsWith("127.0.0.1"))) {
            LogUtils.d("ico|" + url);
            try {
                final WebResourceResponse data = new WebResourceResponse(
                        "image/png",
                        null,
                        new BufferedInputStream(context.getAssets().open("favicon.ico")));
                return data;
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    /**
     * This is the X5 counterpart of getInterceptWebResourceResponse. It uses the same source order
     * and skip rule but returns X5's response type.
     */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse getInterceptX5WebResourceResponse(Context context, Uri url, boolean isH5OfflineOpen) {
        com.tencent.smtt.export.external.interfaces.WebResourceResponse response = null;
        if (!isH5OfflineOpen) {
            response = localOfflineX5Resource(url);
        }
        if (response == null) {
            response = imageX5Resource(url);
        }
        if (response == null) {
            response = faviconX5Resource(context, url);
        }
        return response;
    }

    /**
     * This behaves the same as localOfflineResource: the extension-based MIME type, a stream
     * handed to X5, and null on any failure.
     */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse localOfflineX5Resource(Uri url) {
        String filePath;
        if (isFastApp(url)) {
            try {
                String uri = BridgeLocalOfflineModel.getLocalOfflineUriFromFile(url.toString());
                if (TextUtils.isEmpty(uri)) {
                    return null;
                }
                filePath = uri;


                URL imgUrl = new URL(filePath);
                URLConnection urlConnection = NBSInstrumentation.openConnection(imgUrl.openConnection());
                InputStream inConnectStream = urlConnection.getInputStream();

                final com.tencent.smtt.export.external.interfaces.WebResourceResponse data = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url.toString())),
                        UTF8,
                        inConnectStream);
                LogUtils.i("replace " + MimeTypeMap.getFileExtensionFromUrl(url.toString()));
                return data;
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    /**
     * This behaves the same as imageResource, with the same marker test and the same two caught
     * exception types, and produces X5's response type.
     */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse imageX5Resource(Uri url) {
        String urlStr = url.toString();
        String filePath;
        if (urlStr.contains("iceassets://")) {
            LogUtils.i("shouldInterceptRequest : " + urlStr);
            filePath = BridgeUtil.decodePhotoPath(urlStr);
            try {
                URL imgUrl = new URL(filePath);
                URLConnection urlConnection = NBSInstrumentation.openConnection(imgUrl.openConnection());
                InputStream inConnectStream = urlConnection.getInputStream();

                final com.tencent.smtt.export.external.interfaces.WebResourceResponse data = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap
                                .getFileExtensionFromUrl(urlStr)), UTF8, inConnectStream);
                LogUtils.i("replace " + MimeTypeMap.getFileExtensionFromUrl(urlStr));
                return data;
            } catch (MalformedURLException e) {
                Logger.e(e);
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return null;
    }

    /**
     * This behaves the same as faviconResource, including the loopback-host match that serves the
     * asset for any path.
     */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse faviconX5Resource(Context context, Uri url) {
        String host = url.getHost();
        String path = url.getPath();
        if ((StringUtils.isNotEmpty(path) && path.endsWith("/favicon.ico"))
                || (StringUtils.isNotEmpty(host) && host.endsWith("127.0.0.1"))) {
            LogUtils.d("ico|" + url);
            try {
                final com.tencent.smtt.export.external.interfaces.WebResourceResponse data = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                        // 指定类型
                        "image/png",
                        // 指定编码
                        null,
                        // 指定IO流
                        new BufferedInputStream(context.getAssets().open("favicon.ico")));
                return data;
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }


    /**
     * The url's "useCache" query parameter decides when it is exactly "1" (true) or "0" (false).
     * Any other value, such as "true" or a missing parameter, falls back to the global
     * WebKitConfig flag. A url that fails to parse also falls back, because its query is treated
     * as null.
     */
    public static boolean isDownloadFileUseCache(String url) {
        String query;
        try {
            Uri uri = Uri.parse(url);
            query = uri.getQueryParameter("useCache");
        } catch (Exception e) {
            e.printStackTrace();
            query = null;
        }
        if (TextUtils.equals(query, String.valueOf(1))) {
            return true;
        } else if (TextUtils.equals(query, String.valueOf(0))) {
            return false;
        }
        WebKitConfig webKitConfig = BridgeManager.getInstance().getWebKitConfig();
        return webKitConfig.isDownloadFileUseCache ? true : false;
    }


    /**
     * The caller's choice of engine selects the client type. It must match the view type returned
     * by getMaiaWebView.
     */
    public static IMaiaWebViewClient getMaiaWebViewClient(boolean isSetX5webview) {
        if (isSetX5webview) {
            return getX5WebViewClient();
        }
        return getWebViewClient();
    }

    public static IMaiaWebChromeClient getMaiaWebChromeClient(boolean isSetX5webview) {
        if (isSetX5webview) {
            return getX5WebChromeClient();
        }
        return getWebChromeClient();
    }

    /**
     * A registered client is reused only if it is a BridgeWebViewClient subclass. A plain
     * WebViewClient registered in BridgeClientProvider is ignored, and a new bridge client is
     * created. The same rule applies in the three getters below.
     */
    public static BridgeWebViewClient getWebViewClient() {

        WebViewClient webViewClient = BridgeClientProvider.getInstance().getWebViewClient();
        if (webViewClient instanceof BridgeWebViewClient) {
            return (BridgeWebViewClient) webViewClient;
        }
        return BridgeWebViewClient.create();
    }

    public static BridgeWebChromeClient getWebChromeClient() {
        WebChromeClient webChromeClient = BridgeClientProvider.getInstance().getWebChromeClient();
        if (webChromeClient instanceof BridgeWebChromeClient) {
            return (BridgeWebChromeClient) webChromeClient;
        }
        return BridgeWebChromeClient.create();
    }

    public static BridgeX5WebViewClient getX5WebViewClient() {
        com.tencent.smtt.sdk.WebViewClient webViewClient = BridgeClientProvider.getInstance().getX5WebViewClient();
        if (webViewClient instanceof BridgeX5WebViewClient) {
            return (BridgeX5WebViewClient) webViewClient;
        }
        return BridgeX5WebViewClient.create();
    }

    public static BridgeX5WebChromeClient getX5WebChromeClient() {
        com.tencent.smtt.sdk.WebChromeClient webChromeClient = BridgeClientProvider.getInstance().getX5WebChromeClient();
        if (webChromeClient instanceof BridgeX5WebChromeClient) {
            return (BridgeX5WebChromeClient) webChromeClient;
        }
        return BridgeX5WebChromeClient.create();
    }

    /**
     * This returns the view for the chosen engine. The client and chrome getters above must be
     * called with the same flag.
     */
    public static IMaiaWebView getMaiaWebView(FragmentActivity activity, boolean isSetX5webview) {
        if (isSetX5webview) {
            return BridgeX5WebView.create(activity);
        }
        return BridgeWebView.create(activity);
    }

    /**
     * detect ensures the cast matches the view's real type before the typed doBuild runs.
     */
    public static void build(@NonNull IMaiaWebView maiaWebview, WebSettings webSettings) {
        MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {
            @Override
            public void onDetect(BridgeWebView webView) {
                BridgeUtil.doBuild((BridgeWebView) maiaWebview, webSettings);
            }

            @Override
            public void onDetect(BridgeX5WebView x5WebView) {
                BridgeUtil.doBuild((BridgeX5WebView) maiaWebview, webSettings);
            }
        });
    }

    /**
     * The settings are fetched before the null check, so a null WebSettings still needs a valid
     * view. Each option is applied only when its string is non-empty. Invalid text is ignored
     * silently: "abc" for text zoom leaves the zoom unchanged.
     */
    public static void doBuild(@NonNull BridgeWebView webview, WebSettings webSettings) {
        android.webkit.WebSettings viewSettings = webview.getSettings();
        if (webSettings == null) {
            return;
        }
        if (!TextUtils.isEmpty(webSettings.getTextZoom())) {
            try {
                viewSettings.setTextZoom(Integer.valueOf(webSettings.getTextZoom()));
            } catch (Exception e) {

            }
        }
        // The added agent string is appended after one space. For example, a default UA with
        // "Foo/1" becomes "<default> Foo/1".
        if (!TextUtils.isEmpty(webSettings.getAddUserAgentString())) {
            String userAgentString = viewSettings.getUserAgentString();
            if (TextUtils.isEmpty(userAgentString)) {
                viewSettings.setUserAgentString(webSettings.getAddUserAgentString());
            } else {
                userAgentString = userAgentString + " " + webSettings.getAddUserAgentString();
                viewSettings.setUserAgentString(userAgentString);
            }
        }
        // This runs after the append, so a non-null replacement agent string overrides the
        // appended one entirely.
        if (webSettings.getSetUserAgentString() != null) {
            viewSettings.setUserAgentString(webSettings.getSetUserAgentString());
        }
        // Boolean.valueOf is true only for "true", ignoring case. "1" or "yes" therefore set the
        // option to false, not leave it alone.
        if (!TextUtils.isEmpty(webSettings.isRequiresUserGesture())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    viewSettings.setMediaPlaybackRequiresUserGesture(Boolean.valueOf(webSettings.isRequiresUserGesture()));
                } catch (Exception e) {

                }
            }
        }
        if (!TextUtils.isEmpty(webSettings.isGetGeolocationEnabled())) {
            try {
                viewSettings.setGeolocationEnabled(Boolean.valueOf(webSettings.isGetGeolocationEnabled()));
            } catch (Exception e) {

            }
        }
    }

    /**
     * This is the X5 counterpart of the system doBuild, with identical order: zoom, UA append, UA
     * replace, gesture, geolocation. The same parsing rules apply to X5's settings object.
     */
    public static void doBuild(@NonNull BridgeX5WebView webview, WebSettings webSettings) {
        com.tencent.smtt.sdk.WebSettings viewSettings = webview.getSettings();
        if (webSettings == null) {
            return;
        }
        if (!TextUtils.isEmpty(webSettings.getTextZoom())) {
            try {
                viewSettings.setTextZoom(Integer.valueOf(webSettings.getTextZoom()));
            } catch (Exception e) {

            }
        }
        if (!TextUtils.isEmpty(webSettings.getAddUserAgentString())) {
            String userAgentString = viewSettings.getUserAgentString();
            if (TextUtils.isEmpty(userAgentString)) {
                viewSettings.setUserAgentString(webSettings.getAddUserAgentString());
            } else {
                userAgentString = userAgentString + " " + webSettings.getAddUserAgentString();
                viewSettings.setUserAgentString(userAgentString);
            }
        }
        if (webSettings.getSetUserAgentString() != null) {
            viewSettings.setUserAgentString(webSettings.getSetUserAgentString());
        }
        if (!TextUtils.isEmpty(webSettings.isRequiresUserGesture())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    viewSettings.setMediaPlaybackRequiresUserGesture(Boolean.valueOf(webSettings.isRequiresUserGesture()));
                } catch (Exception e) {

                }
            }
        }
        if (!TextUtils.isEmpty(webSettings.isGetGeolocationEnabled())) {
            try {
                viewSettings.setGeolocationEnabled(Boolean.valueOf(webSettings.isGetGeolocationEnabled()));
            } catch (Exception e) {

            }
        }
    }


    public static String getDownFileName(@NonNull String url, @Nullable String contentDisposition, @Nullable String mimetype) {
        // URLUtil combines the url, the Content-Disposition header and the MIME type to pick a
        // name, and falls back to a generic one when none fits.
        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);

        return filename;
    }

    /**
     * 获取上一页的 url，没有上一页时返回 null
     */
    public static String getGoBackPageUrl(WebView webView) {
        // This reads a copy of the history. For a list [A, B, C] with index 2 current, it returns
        // B's url. The first entry, an empty list, or a null item all give null.
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (backForwardList != null && backForwardList.getSize() > 0) {
            int currentIndex = backForwardList.getCurrentIndex();
            if (currentIndex == 0) {
                return null;
            }
            WebHistoryItem historyItem = backForwardList.getItemAtIndex(currentIndex - 1);
            if (historyItem == null) {
                return null;
            }
            return historyItem.getUrl();
        }
        return null;
    }

    /**
     * 根据名称获取 mipmap 资源 id
     */
    public static int getResource(Context context, String imageName) {
        // An empty name gives -1. getIdentifier returns 0 when no mipmap of that name exists, so
        // callers see -1 or 0 when there is no resource.
        if (TextUtils.isEmpty(imageName)) {
            return -1;
        }
        return context.getResources().getIdentifier(imageName, "mipmap", context.getApplicationInfo().packageName);
    }

    /**
     * 生成 图片路径
     *
     * @return 路径
     */
    public static Uri createImageUri(Activity activity, String authorities) throws IOException {
        // The current millisecond value is passed as both time and "size". The file name therefore
        // ends with the last six digits of that timestamp.
        long currentTimeMillis = System.currentTimeMillis();
        Uri uri = createImageUri(activity, authorities, currentTimeMillis, currentTimeMillis);
        return uri;
    }


    public static Uri createImageUri(Activity activity, String authorities, long picTime, long picSize) throws IOException {
        // 保存照片存储路径
        Uri imageFilePath = null;
        File imageFile;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imageFile = BridgeUtil.createImageFile(activity, BridgeUtil.getOpenResourcesPath(authorities,BridgeDirectoryType.PHOTO), picTime, picSize);
        } else {
            Toast.makeText(activity.getApplicationContext(), "内存异常", Toast.LENGTH_SHORT).show();
            imageFile = null;
        }

        if (imageFile == null) {
            return imageFilePath;
        }
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
        } catch (IOException e) {
            Logger.e(e);
        }
        imageFilePath = Uri.fromFile(imageFile);
        return imageFilePath;
    }


    /**
     * 生成 图片路径
     *
     * @return 路径
     */
    public static File createImageFile(Activity activity, String authorities, long picTime, long picSize) throws IOException {
        // The directory comes from getOwnCacheDirectory, so it may be the app's internal cache
        // when external storage cannot be used. A failure to create the file is logged, and the
        // File object is returned anyway.
        File imageFile;
        File file = getOwnCacheDirectory(activity, authorities);
        imageFile = new File(file.getPath(), getImageFileName(picTime, picSize));
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return imageFile;
    }

    /**
     * The name has the form JPEG_<yyyyMMdd_HHmmss>_<last six digits of picSize>.jpg. With picSize
     * 123456789 the suffix is "456789". picSize must have at least six digits, or substring gets a
     * negative index.
     */
    public static String getImageFileName(long picTime, long picSize) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(picTime));
        String randomUUIDString = String.valueOf(picSize);
        String imageFileName = "JPEG_" + timeStamp + "_" + randomUUIDString.substring(randomUUIDString.length() - 6) + ".jpg";
        return imageFileName;
    }

    /**
     * External storage is used only when it is mounted and write permission is granted. Otherwise,
     * or when the folder cannot be created, the app's internal cache directory is used, so the
     * result is non-null.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    public static boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission also counts permissions held by the calling process during
        // IPC, not only this app's own.
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * This queries the legacy "_data" column, which holds a file path, and returns the first row.
     * A missing row or any error gives null. The cursor is closed in finally on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri
                .getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri
                .getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return google 相册
     */
    public static boolean isGooglePlayPhotosUri(Uri uri) {
        // This differs from isGooglePhotosUri by the ".contentprovider" suffix. getPath sends such
        // Uris to getImageUrlWithAuthority, which saves a copy, rather than reading a path
        // segment.
        return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }

    /**
     * The result is not a file path. The image is decoded and inserted into MediaStore as a new
     * entry, and the new content Uri string is returned. A Uri with no authority, or a missing
     * stream, gives null. The stream is closed in finally.
     */
    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        String results = null;
        if (uri.getAuthority() != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(is);
                results = writeToTempImageAndGetPathUri(context, bmp).toString();
            } catch (FileNotFoundException e) {
                Logger.e(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.e(e);
                    }
                }
            }
        }
        return results;
    }


    /**
     * MediaStore.Images.Media.insertImage stores the bitmap as a new gallery image titled "Title"
     * and returns that entry's content Uri string, which is then parsed.
     */
    public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    public static String getPath(Context context, Uri destUri) {
        if (destUri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, destUri)) {
            if (isExternalStorageDocument(destUri)) {
                final String docId = DocumentsContract.getDocumentId(destUri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return "file:///" + Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(destUri)) {
                final String id = DocumentsContract.getDocumentId(destUri);
                // Newer providers name a file "raw:<path>" or "msf:<id>" instead of a download id.
                if (id.startsWith("raw:")) {
                    return "file:///" + id.substring("raw:".length());
                }
                // Only numeric ids can be appended to the public downloads Uri. Ids such as
                // "msf:12" give null here, and Long.valueOf never sees them.
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(id));
                String path = getDataColumn(context, contentUri, null, null);
                return path == null ? null : "file:///" + path;
            } else if (isMediaDocument(destUri)) {
                // A media document id has the form "<type>:<row id>". For "image:42", the Images
                // table is queried with _id=42. A type other than image, video or audio gives null
                // without a query.
                String id = DocumentsContract.getDocumentId(destUri);
                String[] split = id.split(":");
                String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[] {
                        split[1]
                };
                String url = contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
                return url == null ? null : "file:///" + url;
            }
        } else if ("content".equalsIgnoreCase(destUri.getScheme())) {
            if (isGooglePhotosUri(destUri)) {
                return destUri.getLastPathSegment();
            } else if (isGooglePlayPhotosUri(destUri)) {
                return getImageUrlWithAuthority(context, destUri);
            }
            String url = getDataColumn(context, destUri, null, null);
            return "file:///" + url;
        } else if ("file".equalsIgnoreCase(destUri.getScheme())) {
            return "file:///" + destUri.getPath();
        } else if (TextUtils.isEmpty(destUri.getScheme())) {
            return "file:///" + destUri.getPath();
        }


        return null;
    }


    /**
     * Calendar fields are joined without separators or zero padding, and MONTH is zero-based. So
     * the third month at 09:05:07 contributes "2", "9", "5" and "7".
     */
    public static String defaultFileName() {
        Calendar rightNow = Calendar.getInstance();
        String imagename = String.valueOf(rightNow.get(Calendar.YEAR))
                + String.valueOf(rightNow.get(Calendar.MONTH))
                + String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH))
                + String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY))
                + String.valueOf(rightNow.get(Calendar.MINUTE))
                + String.valueOf(rightNow.get(Calendar.SECOND));
        return imagename;
    }

    public static void openFile(Context context, File file) {
        OpenFileProvider.getInstance().openFile(context, file);
    }

    /**
     * X5 is asked whether it can open the file. If it can, its reader opens the file with the
     * style and local parameters, and the returned code is shown as a toast. Otherwise the file
     * goes to the system opener through OpenFileProvider.
     */
    public static void openFileWithX5(final Context context, final File file) {
        QbSdk.canOpenFile(context, file.getPath(), new com.tencent.smtt.sdk.ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    HashMap<String, String> params = new HashMap();
                    params.put("style", "1");
                    params.put("local", "true");
                    int ret = QbSdk.openFileReader(context, file.getPath(), params, new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //打开文件后的回调结果
                            LogUtils.i(value);
                        }
                    });
                    MainThreadPostUtils.toast("result:" + ret);
                } else {
                    LogUtils.d("unsupported file:" + file.getPath());
                    //打开文件失败的处理方法
                    BridgeUtil.openFile(context, file);
                }
            }
        });
    }

    /**
     * MAX_PIC_NUM is a shared static, so a limit set here applies to every later picPhotos call
     * until resetMaxPicNum restores 1.
     */
    public static void setMaxPicNum(int maxPicNum) {
        MAX_PIC_NUM = maxPicNum;
    }

    public static void resetMaxPicNum() {
        MAX_PIC_NUM = 1;
    }

    /**
     * 选择单张图片
     *
     * @param activity
     * @param requestCode 请求回调到activity的code
     */
    public static void picPhoto(Activity activity, int requestCode) {
        // This is single-image selection, because countable is off and maxSelectable is not set.
        // The size filter rejects images under 320×320 or over 5 MB (5 × 1024 × 1024 = 5,242,880
        // bytes). The chosen Uris come back in onActivityResult under requestCode and are read
        // with getUriPicPhotos.
        SelectionCreator selectionCreator = Matisse.from(activity).choose(MimeType.ofImage());
        selectionCreator.countable(false);
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.addFilter(new GifSizeFilter(MIN_WIDTH, MIN_HEIGHT, MAX_FILE_SIZE * 1024 * 1024));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new Glide4Engine());
        selectionCreator.forResult(requestCode);
    }

    public static void picPhotos(Activity activity, int requestCode) {
        // Multi-select is launched only when the app declares a recognized file provider.
        // Otherwise the error is logged and no picker opens. The count limit is MAX_PIC_NUM at
        // call time.
        if (TextUtils.isEmpty(BridgeUtil.getFileProviderAuthority(activity))) {
            LogUtils.e("not find authority of activity");
            return;
        }
        SelectionCreator selectionCreator = Matisse.from(activity).choose(MimeType.ofImage());
        selectionCreator.countable(true);
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.maxSelectable(MAX_PIC_NUM);
        selectionCreator.addFilter(new GifSizeFilter(MIN_WIDTH, MIN_HEIGHT, MAX_FILE_SIZE * 1024 * 1024));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new Glide4Engine());
        selectionCreator.forResult(requestCode);
    }

    public static void picAudio(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, requestCode);


    }

    public static void picVideo(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video/*");
        context.startActivityForResult(intent, requestCode);

    }

    public static void picFile(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        context.startActivityForResult(intent, requestCode);

    }

    /**
     * Fragment is tested first, so a Fragment's own startActivityForResult receives the result. A
     * FragmentActivity goes to the Activity overload. Any other object is ignored without a launch
     * or an error. The three dispatchers below follow the same rule.
     */
    public static void picPhoto(Object object, int requestCode) {
        if (object instanceof Fragment) {
            BridgeUtil.picPhoto((Fragment) object, requestCode);
        } else if (object instanceof FragmentActivity) {
            BridgeUtil.picPhoto((FragmentActivity) object, requestCode);
        }
    }

    public static void picPhotos(Object object, int requestCode) {
        if (object instanceof Fragment) {
            BridgeUtil.picPhotos((Fragment) object, requestCode);
        } else if (object instanceof FragmentActivity) {
            BridgeUtil.picPhotos((FragmentActivity) object, requestCode);
        }
    }

    public static void picAudio(Object object, int requestCode) {
        if (object instanceof Fragment) {
            BridgeUtil.picAudio((Fragment) object, requestCode);
        } else if (object instanceof FragmentActivity) {
            BridgeUtil.picAudio((FragmentActivity) object, requestCode);
        }
    }

    public static void picVideo(Object object, int requestCode) {
        if (object instanceof Fragment) {
            BridgeUtil.picVideo((Fragment) object, requestCode);
        } else if (object instanceof FragmentActivity) {
            BridgeUtil.picVideo((FragmentActivity) object, requestCode);
        }
    }

    /**
     * 内部 框架 代码添加 兼容安卓 7.0 系统调用相机问题
     *
     * @param activity
     * @param requestCode
     * @return 返回图片uri
     */
    public static Uri takePhoto(Activity activity, String authorities, int requestCode) throws IOException {
        // 选择相机
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // The camera launches only when some activity can handle image capture, and only when
        // createImageUri produced a Uri. The Uri is returned whether or not the camera was
        // started, so a null return means nothing launched.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断是否安装第三方应用
        if (takePhotoIntent.resolveActivity(activity.getPackageManager()) != null) {
            // 生成图片
            uri = createImageUri(activity, authorities);
            if (uri != null) {
                // 设置图片路径
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivityForResult(takePhotoIntent, requestCode);
            }
        }
        return uri;
    }


    /**
     * This is the Fragment variant of takePhoto. It requires the fragment to be attached, because
     * getActivity() supplies the package manager and the storage context. The result goes to the
     * fragment.
     */
    public static Uri takePhoto(Fragment fragment, String authorities, int requestCode) throws IOException {
        // 选择相机
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断是否安装第三方应用
        if (takePhotoIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // 生成图片
            uri = createImageUri(fragment.getActivity(), authorities);
            if (uri != null) {
                // 设置图片路径
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                fragment.startActivityForResult(takePhotoIntent, requestCode);
            }
        }
        return uri;
    }

    /**
     * Fragments are checked before activities, and any other object gives null without a launch.
     */
    public static Uri takePhoto(Object object, String authorities, int requestCode) throws IOException {
        if (object instanceof Fragment) {
            return BridgeUtil.takePhoto((Fragment) object, authorities, requestCode);
        } else if (object instanceof FragmentActivity) {
            return BridgeUtil.takePhoto((FragmentActivity) object, authorities, requestCode);
        } else {
            return null;
        }
    }


    /**
     * This dispatches like takePhoto. Any object that is neither a Fragment nor a FragmentActivity
     * gives null.
     */
    public static Uri cropImageUri(Object object, String authorities, Uri uri, long picTime, long picSize, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        if (object instanceof Fragment) {
            return BridgeUtil.cropImageUri((Fragment) object, authorities, uri, picTime, picSize, aspectX, aspectY, outputX, outputY, requestCode);
        } else if (object instanceof FragmentActivity) {
            return BridgeUtil.cropImageUri((FragmentActivity) object, authorities, uri, picTime, picSize, aspectX, aspectY, outputX, outputY, requestCode);
        }
        return null;
    }

    /**
     * The crop app is asked to write a JPEG to a new file named from picTime and picSize, instead
     * of returning bitmap data ("return-data" false). The caller keeps the returned destination
     * Uri and reads the cropped image from it after the result arrives. An IOException while
     * creating the file is logged and gives null.
     */
    public static Uri cropImageUri(Activity activity, String authorities, Uri uri, long picTime, long picSize, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri destinationUri = null;
        //照片存储路径
        try {
            destinationUri = createImageUri(activity, authorities, picTime, picSize);
            if (destinationUri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", aspectX);
                intent.putExtra("aspectY", aspectY);
                intent.putExtra("outputX", outputX);
                intent.putExtra("outputY", outputY);
                intent.putExtra("scale", true);
                intent.putExtra("output", destinationUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                activity.startActivityForResult(intent, requestCode);
            }

        } catch (IOException e) {
            Logger.e(e);
        }
        return destinationUri;
    }

    /**
     * This is the Fragment form of the crop intent. It has the same extras and destination file
     * and reports the result to the fragment. The fragment must be attached, because getActivity()
     * supplies the storage context.
     */
    public static Uri cropImageUri(Fragment fragment, String authorities, Uri uri, long picTime, long picSize, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri destinationUri = null;
        //照片存储路径
        try {
            destinationUri = createImageUri(fragment.getActivity(), authorities, picTime, picSize);
            if (destinationUri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", aspectX);
                intent.putExtra("aspectY", aspectY);
                intent.putExtra("outputX", outputX);
                intent.putExtra("outputY", outputY);
                intent.putExtra("scale", true);
                intent.putExtra("output", destinationUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                fragment.startActivityForResult(intent, requestCode);
            }

        } catch (IOException e) {
            Logger.e(e);
        }
        return destinationUri;
    }

    /**
     * This is the Fragment form of multi-select. The same file-provider check, MAX_PIC_NUM limit
     * and size filter apply, and the result goes to the fragment.
     */
    public static void picPhotos(Fragment fragment, int requestCode) {
        if (TextUtils.isEmpty(BridgeUtil.getFileProviderAuthority(fragment.getActivity()))) {
            LogUtils.e("not find authority of fragmrnt");
            return;
        }
        SelectionCreator selectionCreator = Matisse.from(fragment).choose(MimeType.ofImage());
        selectionCreator.countable(true);
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.maxSelectable(MAX_PIC_NUM);
        selectionCreator.addFilter(new GifSizeFilter(MIN_WIDTH, MIN_HEIGHT, MAX_FILE_SIZE * 1024 * 1024));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new Glide4Engine());
        selectionCreator.forResult(requestCode);
    }

    /**
     * This is the Fragment form of single-image selection, with the same filter as the Activity
     * overload.
     */
    public static void picPhoto(Fragment fragment, int requestCode) {
        SelectionCreator selectionCreator = Matisse.from(fragment).choose(MimeType.ofImage());
        selectionCreator.countable(false);
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.addFilter(new GifSizeFilter(MIN_WIDTH, MIN_HEIGHT, MAX_FILE_SIZE * 1024 * 1024));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new Glide4Engine());
        selectionCreator.forResult(requestCode);
    }


    public static void picAudio(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void picVideo(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The page sends orientation codes as text. For example, "0" gives unspecified, "2" reverse
     * portrait, "4" reverse landscape, "8" landscape, and "64" full sensor. Unmatched numbers such
     * as "3", and non-numeric text, which is logged, keep the portrait default.
     */
    public static int screenOrient(String orientation) {
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        try {
            int type = Integer.parseInt(orientation);
            switch (type) {

                case HOME_UNSPECIFIED:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    break;
                case HOME_DOWN:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case HOME_UP:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case HOME_ANTI_CLOCK_WISE:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case HOME_LEFT_CLOCK_WISE:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case FULL_PORTRAIT:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case FULL_LANDSCAPE:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case FULL:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
            }
        } catch (Exception e) {
            Log.e("jsBridge", e.toString());
        }
        return requestedOrientation;
    }


    /**
     * This does nothing for a missing or finishing activity, so late page requests cannot touch a
     * closing screen.
     */
    public static void setRequestedOrientation(Activity activity, int orientation) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Webview 设置版本5.0 之后 兼容 http https 共存
     *
     * @param maiaWebview
     */
    public static void setMixedContentMode(final IMaiaWebView maiaWebview) {

        // Mixed-content always-allow lets http resources load inside https pages. The system
        // branch applies only from Lollipop. The X5 branch has no version check and passes the
        // android.webkit constant to X5's settings.
        MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {
            @Override
            public void onDetect(BridgeWebView webView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }

            @Override
            public void onDetect(BridgeX5WebView x5WebView) {
                x5WebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        });

    }


    /**
     * Webview 设置布局算法为 NORMAL
     *
     * @param maiaWebview
     */
    public static void setLayoutAlgorithm(final IMaiaWebView maiaWebview) {

        // On the system view, NORMAL layout is set only from Lollipop. X5 always receives its own
        // NORMAL constant.
        MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {
            @Override
            public void onDetect(BridgeWebView webView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
                }
            }

            @Override
            public void onDetect(BridgeX5WebView x5WebView) {
                x5WebView.getSettings().setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NORMAL);
            }
        });
    }


    /**
     * Webview 设置允许网页存取cookie
     *
     * @param maiaWebview
     */
    public static void setAcceptThirdPartyCookies(final IMaiaWebView maiaWebview) {

        // The whole block is skipped below Lollipop, for X5 too. Both branches turn on cookies
        // globally and allow third-party cookies for this specific view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {
                @Override
                public void onDetect(BridgeWebView webView) {
                    CookieManager.getInstance().setAcceptCookie(true);
                    CookieManager.getInstance().acceptThirdPartyCookies(webView);
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }

                @Override
                public void onDetect(BridgeX5WebView x5WebView) {
                    com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptCookie(true);
                    com.tencent.smtt.sdk.CookieManager.getInstance().acceptThirdPartyCookies(x5WebView);
                    com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(x5WebView, true);
                }
            });
        }

    }


    /**
     * Webview 设置调试模式
     *
     * @param maiaWebview
     */
    public static void setWebContentsDebuggingEnabled(final IMaiaWebView maiaWebview) {
        // Remote debugging is a process-wide static switch. Calling it for one view enables it for
        // every view of that engine.
        MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {

            @Override
            public void onDetect(BridgeWebView webview) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }

            @Override
            public void onDetect(BridgeX5WebView x5Webview) {
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
            }
        });
    }


    //    注册
    public static void registerCurrentPageWebViewHandler(Activity activity, IMaiaWebView maiaWebview) {
        // Handlers queued in the container are moved onto this view, and the queue is then cleared
        // even if it was empty. Each queued set therefore goes to one view only. Run this before
        // registerCusWebViewHandler, which reads the view's current-page handlers.
        Map<String, IBridgehandler> handler = BundleHandlerContainer.getInstance().getCurrentPageHandlers();
        if (handler != null && !handler.isEmpty()) {
            maiaWebview.setCurrentPageHandlers(handler);
        }
        BundleHandlerContainer.getInstance().clearCurrentPageHandlers();
    }


    public static void registerCusWebViewHandler(Activity activity, IMaiaWebView maiaWebview) {
        // The global handlers are copied first and the page's handlers second. A page handler with
        // the same name therefore replaces the global one. getCurrentPageHandlers must return a
        // non-null map, or putAll throws.
        Map<String, IBridgehandler> registerHandler = new ArrayMap<>();
        registerHandler.putAll(BundleHandlerContainer.getInstance().getRegisterHandler());
        registerHandler.putAll(maiaWebview.getCurrentPageHandlers());
        if (!registerHandler.isEmpty()) {
            Set<Map.Entry<String, IBridgehandler>> entries = registerHandler.entrySet();
            for (Map.Entry<String, IBridgehandler> entry : entries) {
                String key = entry.getKey();
                IBridgehandler value = entry.getValue();
                registerWebViewHandler(maiaWebview, key, value);
                // Handlers that implement IRegisterListener are notified after their own
                // registration. Earlier handlers in the map may already be registered when a later
                // one runs.
                if (value instanceof IRegisterListener) {
                    ((IRegisterListener) value).onRegister(activity, maiaWebview);
                }
            }
        }
    }


    public static void registerWebViewHandler(IMaiaWebView maiaWebview, String handlerName, IBridgehandler handler) {
        maiaWebview.registerHandler(handlerName, handler);
    }


    /**
     * param is passed to every registered handler that supports refreshing. Handlers without that
     * interface, and null entries, are skipped.
     */
    public static void onRefreshWebViewHandlerData(BridgeWebView bridgeWebView, String param) {
        Map<String, IBridgehandler> currentPageHandlers = bridgeWebView.getMessageHandlers();
        if (currentPageHandlers != null && !currentPageHandlers.isEmpty()) {
            Set<Map.Entry<String, IBridgehandler>> entries = currentPageHandlers.entrySet();
            for (Map.Entry<String, IBridgehandler> entry : entries) {
                IBridgehandler value = entry.getValue();
                if (value != null && value instanceof IBridgehandlerRefresh) {
                    ((IBridgehandlerRefresh) value).notifyDataSetChanged(param);
                }
            }
        }

    }

    //    反注册
    public static void unRegisterCusWebViewHandler(Activity activity, IMaiaWebView maiaWebview) {
        // The same merge as registerCusWebViewHandler is rebuilt so that every name registered
        // there is removed again. For this to match, the view's current-page handlers must not
        // have changed in between.
        Map<String, IBridgehandler> registerHandler = new ArrayMap<>();
        registerHandler.putAll(BundleHandlerContainer.getInstance().getRegisterHandler());
        registerHandler.putAll(maiaWebview.getCurrentPageHandlers());

        if (!registerHandler.isEmpty()) {
            Set<Map.Entry<String, IBridgehandler>> entries = registerHandler.entrySet();
            for (Map.Entry<String, IBridgehandler> entry : entries) {
                String key = entry.getKey();
                IBridgehandler value = entry.getValue();
                unRegisterWebViewHandler(maiaWebview, key);
                if (value instanceof IRegisterListener) {
                    ((IRegisterListener) value).onUnRegister(activity, maiaWebview);
                }
            }
        }
    }


    public static void unRegisterWebViewHandler(IMaiaWebView bridgeWebView, String handlerName) {
        bridgeWebView.unRegisterHandler(handlerName);
    }


    //    通知处理
    public static void onStopCusWebViewHandler(Activity activity, IMaiaWebView maiaWebview) {
        // This is a lifecycle fan-out only. Listeners in the merged set get onStop, and
        // registrations stay unchanged. onStartCusWebViewHandler below does the same for onStart.
        Map<String, IBridgehandler> registerHandler = new ArrayMap<>();
        registerHandler.putAll(BundleHandlerContainer.getInstance().getRegisterHandler());
        registerHandler.putAll(maiaWebview.getCurrentPageHandlers());

        if (!registerHandler.isEmpty()) {
            Set<Map.Entry<String, IBridgehandler>> entries = registerHandler.entrySet();
            for (Map.Entry<String, IBridgehandler> entry : entries) {
                IBridgehandler value = entry.getValue();
                if (value instanceof IRegisterListener) {
                    ((IRegisterListener) value).onStop(activity, maiaWebview);
                }
            }
        }
    }

    public static void onStartCusWebViewHandler(Activity activity, IMaiaWebView maiaWebview) {
        Map<String, IBridgehandler> registerHandler = new ArrayMap<>();
        registerHandler.putAll(BundleHandlerContainer.getInstance().getRegisterHandler());
        registerHandler.putAll(maiaWebview.getCurrentPageHandlers());

        if (!registerHandler.isEmpty()) {
            Set<Map.Entry<String, IBridgehandler>> entries = registerHandler.entrySet();
            for (Map.Entry<String, IBridgehandler> entry : entries) {
                IBridgehandler value = entry.getValue();
                if (value instanceof IRegisterListener) {
                    ((IRegisterListener) value).onStart(activity, maiaWebview);
                }
            }
        }
    }

    /**
     * @param url 跳转地址（路由标识）
     */
    public static void startFastApp(FragmentActivity activity, String url) {
        // An empty url is ignored. Otherwise the page opens through the JsBridgeService found by
        // RouteProvider.
        if (StringUtils.isNotEmpty(url)) {
            LogUtils.i(url);
            RouteProvider.getInstance().getService(JsBridgeService.class).openPage(activity, url);
        }
    }

    /**
     * An update check runs for the offline package first, with a loading dialog shown from
     * onStart. On completion, a finishing activity stops further handling. A null directory shows
     * the status message as a toast. Otherwise the page opens with startFastApp.
     */
    public static void startFastAppWithUpdate(final FragmentActivity act, final String url) {
        if (StringUtils.isNotEmpty(url)) {
            BridgeOffLineProvider.get(act, url).startTask(new BridgeOffLineProvider.LoadWatcher() {
                @Override
                public void onComplete(@Nullable File dir, String message, BridgeOffLineStatus status) {
                    if (act.isFinishing()) {
                        return;
                    }
                    DialogUtils.dismissLoading();
                    LogUtils.i("检测更新完成|" + status.getMessage() + "|" + message);
                    if (dir == null) {
                        MainThreadPostUtils.toast(status.getMessage());
                    } else {
                        LogUtils.i("检测更新完成|" + dir.getAbsolutePath());
                        startFastApp(act, url);
                    }
                }

                @Override
                public void onStart() {
                    LogUtils.i("开始检测更新");
                    DialogUtils.showLoading(act, "正在加载中...");
                }
            });
        }
    }


    public static String reWriteUrl(String url) {
        if (StringUtils.isNotEmpty(url) && isFastApp(url)) {
            LogUtils.d("reWriteUrl|pre|" + url);
            String http = "https://";
            String id = "longfor://";
            url = url.replaceFirst(id, http);
            LogUtils.d("reWriteUrl|after|" + url);
        }

        return url;
    }


    /**
     * This is the Uri form of the same rewrite, done by a round trip through a string.
     */
    public static Uri reWriteUrl(Uri mUri) {
        if (mUri != null && isFastApp(mUri)) {
            String url = uriToString(mUri);
            LogUtils.d("reWriteUri|pre|" + url);
            String http = "https://";
            String id = "longfor://";
            url = url.replaceFirst(id, http);
            LogUtils.d("reWriteUri|after|" + url);
            mUri = strToUri(url);
        }

        return mUri;
    }


    /**
     * longfor 麦芽轻应用协议
     */
    public static boolean supportProtocol(final FragmentActivity activity, IFastAppCallback fastAppCallback, WebKitConfig config, Message message) {
        // The custom scheme is always reported as supported, and its offline urls are passed to
        // the callback. The entry flag is true only when is_fastapp_entry equals "1". Any other
        // protocol is supported only if config.protocols lists it exactly; matching is
        // case-sensitive. A null message or protocol gives false.
        boolean response = false;
        if (message != null && message.getProtocol() != null) {

            String protocol = message.getProtocol();

            switch (protocol) {
                case "longfor":
                    response = true;

                    String url = message.getUrl();
                    if (isFastApp(url)) {
                        Uri uri = Uri.parse(url);
                        String queryParameter = uri.getQueryParameter("is_fastapp_entry");
                        if (fastAppCallback != null) {
                            fastAppCallback.doLoadFastApp(url, TextUtils.equals(queryParameter, String.valueOf(1)));
                        }
                    }
                    break;

                default:

                    if (config != null &&
                            config.protocols != null) {
                        response = config.protocols.contains(protocol);
                    }
                    break;
            }

            //不支持协议
            if (!response) {
                LogUtils.w("麦芽轻应用|非麦芽协议类型|" + protocol);
            }

        } else {
            LogUtils.w("webkit协议类型为空");
        }
        return response;
    }

    /**
     * 通过 ACTION_VIEW 唤起第三方应用
     */
    public static boolean awakenThirdApp(Context context, String url) {
        // The target app is opened with ACTION_VIEW. The result is false only when no activity can
        // handle the Uri, and other exceptions propagate.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * 支付宝 H5 支付拦截，拦截失败时尝试唤起支付宝
     */
    public static boolean dealAliPay(final Activity act, final IMaiaWebView maiaWebview, String url) {
        // The payment SDK first tries to take over the page url. When its result carries a return
        // url, that url is loaded into the current view. WebView must be driven from the UI
        // thread, so the load is posted with runOnUiThread. An empty return url leaves the page
        // unchanged.
        LogUtils.i("支付宝支付|" + url);
        boolean intercepted = new PayTask(act).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel result) {
                final String returnUrl = result.getReturnUrl();
                if (!TextUtils.isEmpty(returnUrl)) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MaiaWebViewProvider.getInstance().detect(maiaWebview, new MaiaWebViewProvider.DetectInterceptAdapter() {
                                @Override
                                public void onDetect(BridgeWebView webView) {
                                    webView.loadUrl(returnUrl);
                                }

                                @Override
                                public void onDetect(BridgeX5WebView x5WebView) {
                                    x5WebView.loadUrl(returnUrl);
                                }
                            });
                        }
                    });
                }
            }
        });
        if (intercepted) {
            return true;
        }
        // If the SDK did not intercept, only urls starting with "alipays:" or "alipay" are handed
        // to the payment app. Any other url returns false, and the web view loads it normally.
        if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
            return false;
        }
        return awakenThirdApp(act, url);
    }

    public static boolean dealWeiXinPay(Activity activity, String url) {
        if (url.startsWith("weixin://wap/pay")) {
            LogUtils.i("微信支付|" + url);
            return awakenThirdApp(activity, url);
        }
        return false;
    }


}
