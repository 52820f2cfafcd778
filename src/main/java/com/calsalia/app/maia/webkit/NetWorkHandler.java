/*
 * Serves the "network" bridge commands that a web page sends through an IMaiaWebView: plain HTTP
 * calls, multipart uploads, file downloads and a network-status query. handler resolves the web
 * view's FragmentActivity. On Android M and later it first requests external storage permissions
 * for every path except the API one, then handlerMessage routes by message path to one of the four
 * operations. Each operation validates its query map, reports failures and results to a named
 * JavaScript callback through requestJsMethod with a NetWorkStatus code, and hands the transfer
 * itself to the HttpService from RouteProvider. Upload and download progress is throttled through
 * the shared mTimeMillis field and delivered on the main thread by ProgressRunnable.
 */
package com.calsalia.app.maia.webkit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.biz.service.HttpService;
import com.calsalia.app.maia.base.common.http.HttpOpt;
import com.calsalia.app.maia.base.common.http.HttpResponse;
import com.calsalia.app.maia.base.common.http.ProgressEvent;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.webkit.common.TypeStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The web view is held only through a SoftReference, so the garbage collector may clear it under
 * memory pressure, and every entry point and callback path must cope with it being gone.
 */
public class NetWorkHandler implements IBridgehandler, IBridgehandlerRefresh {
    public static final String HANDLER_NAME = "network";
    /**
     * Paths compared with Message.getPath() in handlerMessage; API is the only one exempt from the
     * storage permission request in handler.
     */
    public static final String API = "/api";
    public static final String INFO ="/getNetworkInfo";
    public static final String DOWNLOAD = "/download";
    public static final String UPLOAD = "/upload";

    /**
     * Minimum gap in milliseconds between two progress callbacks, enforced by isShieldInvalidData;
     * events arriving sooner are dropped, not queued.
     */
    public static final int INTERVAL_TIME = 1000;//间隔时间
    /**
     * Suffixes compared with the lower-cased end of a downloaded file name to decide whether the
     * file counts as media for the gallery handling in download.
     */
    public static final String[] FORMAT = new String[] {".png",
            "jpg", ".jpeg", ".bmp", ".mp4" };//可保存到相册的格式

    public static final String SCHEME = "iceassets:/";
    /**
     * checkPermissionAllGranted needs every entry granted, and RxPermissions requests them
     * together, emitting a single true only when all are granted.
     */
    public static final  String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Time of the last progress event that was let through; one field is shared by every upload
     * and download started from this instance, so concurrent transfers throttle each other's
     * progress.
     */
    public long mTimeMillis;

    /**
     * Passed to BridgeUtil and BridgeDirectoryType to locate this page's directories; replaced by
     * notifyDataSetChanged.
     */
    public String mAppKey;
    /**
     * Refreshed from the resolved activity on every handler call.
     */
    public Application mApplication;

    public SoftReference<IMaiaWebView> mWebViewReference;

    public NetWorkHandler(IMaiaWebView webView, String appKey) {
        mWebViewReference = new SoftReference<>(webView);
        mAppKey = appKey;
    }

    @Override
    public void handler(Message message) {
        // The handler returns silently when the web view is cleared, is not a View, has no live
        // FragmentActivity, or the message is null; no callback can be sent in those cases.
        if (mWebViewReference == null) {
            return;
        }
        IMaiaWebView webView = mWebViewReference.get();
        if (webView == null) {
            return;
        }
        if (webView instanceof View) {
            FragmentActivity activity = ActivityUtils.findActivity((View) webView, FragmentActivity.class);
            if (activity == null || ActivityUtils.isActivityDestroyed(activity) || null == message) {
                return;
            }
            mApplication = activity.getApplication();
            // API requests never wait for permission, and below Android M runtime permissions do
            // not apply, so both go straight to handlerMessage; other paths wait for the
            // permission result when any permission is missing.
            if (!TextUtils.equals(message.getPath(), API) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionAllGranted()) {
                handlerMessageAfterRequestPermission(activity, new RxPermissions(activity), webView, message);
                return;
            }
            handlerMessage(activity, message);
        }
    }

    @Override
    public void notifyDataSetChanged(String appKey) {
        // Later uploads and downloads resolve their directories from the new key, while a download
        // already started keeps the target file it computed earlier.
        LogUtils.i("appKey : " + mAppKey + " => " + appKey);
        mAppKey = appKey;
    }

    /**
     * Dispatches in two steps, path string to index and then index to operation; an unknown path
     * leaves index at -1, so nothing runs and no callback is sent.
     */
    private void handlerMessage(@NonNull FragmentActivity activity, Message message) {
        String path = message.getPath();
        int index = -1;
        switch (path) {
            case UPLOAD:
                index = 0;
                break;
            case DOWNLOAD:
                index = 1;
                break;
            case API:
                index = 2;
                break;
            case INFO:
                index=3;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                upload(message.getQueryMap());
                break;
            case 1:
                download(message.getQueryMap());
                break;
            case 2:
                netWorkRequest(activity, message.getQueryMap());
                break;
            case 3:
                networkInfo(message.getQueryMap());
                break;
            default:
                break;
        }
    }

    /**
     * The permission result arrives asynchronously. On grant, the message is handled with the
     * activity captured here; on refusal, the callback gets NO_PERMISSION through BridgeUtil with
     * a null parameter map, and a toast asks the user to enable the permissions in settings. The
     * returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    private void handlerMessageAfterRequestPermission(@NonNull FragmentActivity activity, @NonNull RxPermissions rxPermissions, IMaiaWebView webView, Message message) {
        rxPermissions.request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
                                         @Override
                                         public void accept(Boolean granted) {
                                             if (granted) {
                                                 handlerMessage(activity, message);
                                                 return;
                                             }
                                             BridgeUtil.requestJsMethod(webView,
                                                     message.getQueryMap().get("callback"),
                                                     null,
                                                     NetWorkStatus.NetWork.NO_PERMISSION.status(),
                                                     NetWorkStatus.NetWork.NO_PERMISSION.message());
                                             MainThreadPostUtils.toast( "请前往设置中开启权限");
                                         }
                                     }
                );
    }

    /**
     * Checks run in a fixed order (connectivity, data, url, params, header, method), and the first
     * failure reports its own NetWorkStatus.NetWork code under the key "response" and stops. A
     * null or empty query map returns with no callback, as there is no callback name to reply to.
     */
    private void netWorkRequest(FragmentActivity activity, Map<String, String> queryMap) {
        if(null == queryMap || queryMap.isEmpty()){
            return;
        }
        if (!NetUtil.isNetworkConnected()) {
            requestJsMethod(queryMap.get("callback"),
                    "response", null, NetWorkStatus.NetWork.NET_NO_CONNECT);
            return;
        }

        // "data" is the request described as a JSON object string; a parse exception is swallowed
        // and reported the same as missing data.
        Map data = null;
        try {
            data = JSON.parseObject(queryMap.get("data"), Map.class);
        } catch (Exception ignored) {
        }
        if (null == data) {
            requestJsMethod(queryMap.get("callback"),
                    "response", null, NetWorkStatus.NetWork.PARAM_DATA_ERROR);
            return;
        }

        Object url = data.get("url");
        // url must be a String with non-blank content: a number such as 5 and a string of spaces
        // both fail with PARAM_URL_ERROR.
        if (!(url instanceof String) || TextUtils.isEmpty(String.valueOf(url).trim())) {
            requestJsMethod(queryMap.get("callback"),
                    "response", null, NetWorkStatus.NetWork.PARAM_URL_ERROR);
            return;
        }

        // buildMap returns an empty map when "params" is absent and null only when it is present
        // but not an object, so omitting params is allowed while a wrong type is an error.
        Map<String, Object> stringObjectMap = buildMap("params", data);
        if (stringObjectMap == null) {
            requestJsMethod(queryMap.get("callback"),
                    "response", null, NetWorkStatus.NetWork.PARAM_PARAMS_ERROR);
            return;
        }

        Map<String, Object> headers = buildMap("header", data);
        if (headers == null) {
            requestJsMethod(queryMap.get("callback"),
                    "response", null, NetWorkStatus.NetWork.PARAM_HEADER_ERROR);
            return;
        }

        // method needs the same check as url; a non-String value such as true is rejected here,
        // before the verb is compared.
        Object netWorkMethod = data.get("method");
        if (!(netWorkMethod instanceof String) || TextUtils.isEmpty(String.valueOf(netWorkMethod).trim())) {
            requestJsMethod(queryMap.get("callback"),
                    "response", null, NetWorkStatus.NetWork.PARAM_METHOD_ERROR);
            return;
        }

        // Converts the service result into one callback: a Map body reports SUCCESS, and any other
        // body type reports RETURN_DATA_ERROR with no data.
        HttpResponse httpResponse = new HttpResponse<Object>() {
            @Override
            public void onFailed(Exception e) {
                requestJsMethod(queryMap.get("callback"),
                        "response", null, NetWorkStatus.NetWork.REQUEST_FAIL);
            }

            @Override
            public void onSucceed(Object body) {
                if (body instanceof Map) {
                    Map responseMap = (Map) body;
                    // The response "headers" entry is removed from the body and, when it is a Map,
                    // sent as the extra map beside it, so the body delivered under "response" no
                    // longer contains it.
                    Object responseHeaders = responseMap.remove("headers");
                    if (responseHeaders instanceof Map) {
                        requestJsMethod(queryMap.get("callback"),
                                "response", body, (Map) responseHeaders, NetWorkStatus.NetWork.SUCCESS);
                        return;
                    }
                    requestJsMethod(queryMap.get("callback"),
                            "response", body, null, NetWorkStatus.NetWork.SUCCESS);
                    return;
                }
                requestJsMethod(queryMap.get("callback"),
                        "response", null, null, NetWorkStatus.NetWork.RETURN_DATA_ERROR);
            }
        };

        HttpService httpService = RouteProvider.getInstance().getService(HttpService.class);
        // The verb is trimmed and upper-cased, so " post " matches POST; anything other than GET,
        // POST or PUT falls through to PARAM_METHOD_ERROR with an empty extra map.
        if (TextUtils.equals(String.valueOf(netWorkMethod).trim().toUpperCase(), "GET")) {
            httpService.get(activity, ((String) url), headers, stringObjectMap, httpResponse, HttpOpt.create(false));
            return;
        }
        if (TextUtils.equals(((String) netWorkMethod).trim().toUpperCase(), "POST")) {
            httpService.post(activity, ((String) url), headers, stringObjectMap, httpResponse, HttpOpt.create(false));
            return;
        }
        if (TextUtils.equals(String.valueOf(netWorkMethod).trim().toUpperCase(), "PUT")) {
            httpService.put(activity, ((String) url), headers, stringObjectMap, httpResponse, HttpOpt.create(false));
            return;
        }

        requestJsMethod(queryMap.get("callback"),
                "response", null, new HashMap(), NetWorkStatus.NetWork.PARAM_METHOD_ERROR);
    }

    /**
     * Follows the same validation pattern as netWorkRequest, reporting under the key "uploads",
     * except that url only has to be a String, so an empty one passes. The files to send come from
     * the "uploadFiles" list.
     */
    private void upload(Map<String, String> queryMap) {
        if(null == queryMap || queryMap.isEmpty()){
            return;
        }

        String jsCallback = queryMap.get("callback");
        String jsCallbackProgress = queryMap.get("callbackProgress");

        if (!NetUtil.isNetworkConnected()) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.NET_NO_CONNECT);
            return;
        }

        Map data = null;
        try {
            data = JSON.parseObject(queryMap.get("data"), Map.class);
        } catch (Exception ignored) {
        }
        if (null == data) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.PARAM_DATA_ERROR);
            return;
        }

        Object url = data.get("url");
        if (!(url instanceof String)) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.PARAM_URL_ERROR);
            return;
        }

        Map<String, Object> stringObjectMap = buildMap("params", data);
        if (stringObjectMap == null) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.PARAM_PARAMS_ERROR);
            return;
        }

        Map<String, Object> headers = buildMap("header", data);
        if (headers == null) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.PARAM_HEADER_ERROR);
            return;
        }
        // A Content-Type supplied by the page is dropped; the request body is the multipart parts
        // built below.
        headers.remove("Content-Type");

        // A missing or non-list uploadFiles becomes an empty list, so an upload with no files
        // still goes out with just params and headers.
        Object uploadFiles = data.get("uploadFiles");
        if (!(uploadFiles instanceof List)) {
            uploadFiles = new ArrayList();
        }
        List<MultipartBody.Part> fileList = null;
        try {
            fileList = new ArrayList<>();
            List fileData = (List) uploadFiles;
            // Each entry is turned into a Map by a JSON round trip whatever its parsed type;
            // entries that are null, not objects, lack a String filePath, or name a file that does
            // not exist are skipped without any report.
            for (Object fileDatum : fileData) {
                if (null == fileDatum) {
                    continue;
                }
                Map fileMap = null;
                try {
                    fileMap = JSON.parseObject(JSON.toJSONString(fileDatum), Map.class);
                } catch (Exception ignored) {
                }
                if (fileMap == null) {
                    continue;
                }
                Object filePath = fileMap.get("filePath");
                if (!(filePath instanceof String)) {
                    continue;
                }
                Uri uri = Uri.parse(String.valueOf(filePath));
                if (uri == null) {
                    continue;
                }
                // The local file is named by joining the URI host and path with nothing between
                // them.
                File file = new File(uri.getHost() + uri.getPath());
                if (!file.exists()) {
                    continue;
                }
                // A page sends its own files, photos and shared files, never the app's private data.
                if (isInsideDirectory(new File(GlobalConfig.getApplication().getApplicationInfo().dataDir), file)
                        && !isInsideDirectory(GlobalConfig.getApplication().getCacheDir(), file)
                        && !isInsideDirectory(new File(BridgeDirectoryType.getRootAbsolutePath(mAppKey)), file)) {
                    // The thrown SecurityException is caught by the outer catch, which discards
                    // every part, so a single file inside the app's data directory (outside its
                    // cache and the page root) fails the whole upload with
                    // PARAM_UPLOAD_FILES_ERROR.
                    throw new SecurityException(file.getPath());
                }

                // fileName defaults to the file's own name and formName to "files", so several
                // parts may share one form field name.
                Object fileName = fileMap.get("fileName");
                if (!(fileName instanceof String)) {
                    fileName = file.getName();
                }

                Object formName = fileMap.get("formName");
                if (!(formName instanceof String)) {
                    formName = "files";
                }

                fileList.add(MultipartBody.Part.createFormData(String.valueOf(formName),
                        String.valueOf(fileName),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        } catch (Exception ignored) {
            // Any exception in the loop, including the SecurityException above, throws away the
            // parts collected so far.
            fileList = null;
        }
        if (fileList == null) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.PARAM_UPLOAD_FILES_ERROR);
            return;
        }
        // The limit counts parts after skipping, so ten entries where one names a missing file
        // still pass with nine parts.
        if (fileList.size() > 9) {
            requestJsMethod(jsCallback,
                    "uploads", null, NetWorkStatus.UpLoad.FILE_NUM_TOO_MUCH);
            return;
        }

        HttpService httpService = RouteProvider.getInstance().getService(HttpService.class);
        httpService.upload(
                (String) url,
                headers,
                stringObjectMap,
                fileList,
                new HttpResponse<Object>() {
                    // Created in onStart and reused for every progress post; onSucceed and
                    // onFailed turn its flag off, so runs still queued on the main thread do
                    // nothing and no progress reaches the page after the final result.
                    public ProgressRunnable progressRunnable;

                    @Override
                    public void onStart(Disposable disposable) {
                        progressRunnable = new ProgressRunnable(true);
                    }

                    @Override
                    public void onProgress(ProgressEvent progressEvent) {
                        // isShieldInvalidData is evaluated first and updates mTimeMillis even when
                        // the event is then discarded because there is no progress callback or
                        // onStart has not run.
                        if (isShieldInvalidData() || TextUtils.isEmpty(jsCallbackProgress) || progressRunnable == null) {
                            return;
                        }
                        progressRunnable.setJsCallbackProgress(jsCallbackProgress);
                        progressRunnable.setProgressEvent(progressEvent);
                        progressRunnable.setStatus(NetWorkStatus.UpLoad.UPLOADING);
                        // The same runnable object is posted every time, with its fields
                        // overwritten by the next event, so a post still queued may report the
                        // newer event's numbers.
                        MainThreadPostUtils.post(progressRunnable);
                    }

                    @Override
                    public void onSucceed(Object body) {
                        if (progressRunnable != null) {
                            progressRunnable.setRequestJsMethod(false);
                        }
                        if (null == body) {
                            requestJsMethod(jsCallback,
                                    "uploads", null, NetWorkStatus.UpLoad.RETURN_DATA_ERROR);
                            return;
                        }

                        String result = null;
                        try {
                            // The body is read through reflection on a public no-argument bytes()
                            // method, as OkHttp's ResponseBody has; any failure leaves result
                            // null, which is reported as RETURN_DATA_ERROR below.
                            Method method = body.getClass().getMethod("bytes");
                            byte[] invoke = (byte[]) method.invoke(body);
                            result = new String(invoke);
                        } catch (Exception ignored) {
                        }

                        LogUtils.e("上传成功：" + result);

                        if (TextUtils.isEmpty(result)) {
                            requestJsMethod(jsCallback,
                                    "uploads", null, NetWorkStatus.UpLoad.RETURN_DATA_ERROR);
                            return;
                        }

                        // A body that parses as JSON is sent as the parsed value; other text is
                        // sent wrapped by BridgeUtil.getH5JSON, and both report SUCCESS.
                        Object parse = null;
                        try {
                            parse = JSON.parse(result);
                        } catch (Exception ignored) {
                        }
                        if (parse != null) {
                            requestJsMethod(jsCallback,
                                    "uploads", parse, NetWorkStatus.UpLoad.SUCCESS);
                        } else {
                            requestJsMethod(jsCallback,
                                    "uploads", BridgeUtil.getH5JSON(result), NetWorkStatus.UpLoad.SUCCESS);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (progressRunnable != null) {
                            progressRunnable.setRequestJsMethod(false);
                        }
                        LogUtils.e("上传失败：" + e.getMessage());
                        requestJsMethod(jsCallback,
                                "uploads", null, NetWorkStatus.UpLoad.REQUEST_FAIL);
                    }

                    // Lets an event through only when more than INTERVAL_TIME ms have passed since
                    // the last one accepted. With the last accepted at 10000, an event at 10800
                    // (gap 800) is dropped and one at 11001 (gap 1001) passes and sets mTimeMillis
                    // to 11001; a gap of exactly 1000 is dropped.
                    private boolean isShieldInvalidData() {
                        long timeMillis = System.currentTimeMillis();
                        boolean flag = timeMillis - mTimeMillis > INTERVAL_TIME; // 超过间隔时间才回调进度
                        if (flag) {
                            mTimeMillis = timeMillis;
                            return false;
                        }
                        return true;
                    }
                },
                HttpOpt.createUnbind(false));
    }

    /**
     * Reads its parameters straight from the query map rather than from a JSON "data" object and
     * reports under the key "savePath". Each optional parameter may be absent but not an empty
     * string, and every check failure ends the call with its own DownLoad code.
     */
    private void download(Map<String, String> queryMap) {
            if(null == queryMap || queryMap.isEmpty()){
                return;
            }
        String saveAlbum = queryMap.get("saveAlbum");
        String savePath = queryMap.get("savePath");
        String jsCallback = queryMap.get("callback");
        final String jsCallbackProgress = queryMap.get("callbackProgress");
        final String jsCallbackSaveAlbum = queryMap.get("callbackSaveAlbum");
        String downloadUrl = queryMap.get("downloadUrl");

        if (!NetUtil.isNetworkConnected()) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.NET_NO_CONNECT);
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.PARAM_DOWNLOAD_URL_ERROR);
            return;
        }

        //文件路径参数存在
        if (null != savePath && savePath.length() == 0) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.PARAM_SAVE_PATH_ERROR);
            return;
        }

        //保存到相册参数存在
        if (null != saveAlbum && !(TextUtils.equals(saveAlbum, String.valueOf(0))) && !(TextUtils.equals(saveAlbum, String.valueOf(1)))) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.PARAM_SAVE_ALBUM_ERROR);
            return;
        }

        //回调更新下载参数存在
        if (null != jsCallbackProgress && jsCallbackProgress.length() == 0) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.PARAM_CALLBACK_PROGRESS_ERROR);
            return;
        }

        //回调更新相册参数存在
        if (null != jsCallbackSaveAlbum && jsCallbackSaveAlbum.length() == 0) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.PARAM_CALLBACK_SAVE_ALBUM_ERROR);
            return;
        }

        if (null == savePath) {
            String[] split = null;
            try {
                split = Uri.parse(downloadUrl).getPath().split("/");
            } catch (Exception e) {
                e.printStackTrace();
            }
            savePath = split != null && split.length > 0 ? split[split.length - 1] : "";
        }
        String downloadDirectory = BridgeUtil.getOpenResourcesAbsolutePath(mAppKey, BridgeDirectoryType.DOWNLOAD);
        File file;
        // A leading slash decides only whether a separator is inserted; in both cases the path is
        // appended to downloadDirectory before the canonical check.
        if (savePath.startsWith("/")) {
            file = new File(downloadDirectory + savePath);
        } else {
            file = new File(downloadDirectory + File.separator + savePath);
        }
        // Canonical containment rejects names that climb out, such as "../a.txt", and also a path
        // equal to the directory itself, both reported as PARAM_SAVE_PATH_ERROR.
        if (!isInsideDirectory(new File(downloadDirectory), file)) {
            requestJsMethod(jsCallback,
                    "savePath", null, NetWorkStatus.DownLoad.PARAM_SAVE_PATH_ERROR);
            return;
        }
        // Any file already at the target path is deleted before the download starts.
        if (FileUtils.isFileExist(file.getAbsolutePath())) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
        HttpService httpService = RouteProvider.getInstance().getService(HttpService.class);
        httpService.download(downloadUrl,
                file,
                new HttpResponse<File>() {

                    public ProgressRunnable downloadProgressRunnable;

                    @Override
                    public void onStart(Disposable disposable) {
                        downloadProgressRunnable = new ProgressRunnable(true);
                    }

                    // With saveAlbum "1", a media file is scanned into the gallery and
                    // callbackSaveAlbum gets SUCCESS, while a non-media file gets
                    // NO_SUPPORT_ERROR. Otherwise, including an absent saveAlbum, a media file is
                    // removed from the gallery. The main callback then gets SUCCESS with the
                    // SCHEME path in every case.
                    @Override
                    public void onSucceed(File file) {
                        if (downloadProgressRunnable != null) {
                            downloadProgressRunnable.setRequestJsMethod(false);
                        }
                        if (null == file || !file.exists()) {
                            requestJsMethod(jsCallback,
                                    "savePath", null, NetWorkStatus.DownLoad.RETURN_DATA_ERROR);
                            return;
                        }

                        String fileName = file.getName();
                        boolean isMedia = false;
                        for (String format : FORMAT) {
                            if(fileName.toLowerCase().endsWith(format)){
                                isMedia = true;
                                break;
                            }
                        }
                        if (TextUtils.equals(saveAlbum, String.valueOf(1))) {
                            if (isMedia) {
                                SingleMediaScanner.refreshGallery(file.getAbsolutePath());
                                // These calls pass a null key, so the page receives an empty
                                // parameter map; an absent callbackSaveAlbum makes requestJsMethod
                                // return without sending anything.
                                requestJsMethod(jsCallbackSaveAlbum,
                                        null, null, NetWorkStatus.DownLoad.SUCCESS);
                            } else {
                                requestJsMethod(jsCallbackSaveAlbum,
                                        null, null, NetWorkStatus.DownLoad.NO_SUPPORT_ERROR);
                            }
                        } else {
                            if (isMedia) {
                                SingleMediaScanner.deleteImageFromGallery(file);//从相册移除本次下载的文件
                            }
                        }
                        requestJsMethod(jsCallback,
                                "savePath", SCHEME + file.getAbsolutePath(), NetWorkStatus.DownLoad.SUCCESS);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (downloadProgressRunnable != null) {
                            downloadProgressRunnable.setRequestJsMethod(false);
                        }
                        requestJsMethod(jsCallback,
                                "savePath", null, NetWorkStatus.DownLoad.REQUEST_FAIL);
                    }

                    @Override
                    public void onProgress(ProgressEvent progressEvent) {
                        // Uses the same throttle and the same mTimeMillis as uploads, so an upload
                        // and a download running together share one progress slot per second.
                        if (isShieldInvalidData() || TextUtils.isEmpty(jsCallbackProgress) || downloadProgressRunnable == null) {
                            return;
                        }
                        downloadProgressRunnable.setJsCallbackProgress(jsCallbackProgress);
                        downloadProgressRunnable.setProgressEvent(progressEvent);
                        downloadProgressRunnable.setStatus(NetWorkStatus.DownLoad.DOWNLOADING);
                        MainThreadPostUtils.post(downloadProgressRunnable);
                    }

                    // The same rule as the upload callback's copy; both read and write the outer
                    // mTimeMillis.
                    private boolean isShieldInvalidData() {
                        long timeMillis = System.currentTimeMillis();
                        boolean flag = timeMillis - mTimeMillis > INTERVAL_TIME; // 超过间隔时间才回调进度
                        if (flag) {
                            mTimeMillis = timeMillis;
                            return false;
                        }
                        return true;
                    }
                },
                HttpOpt.createUnbind(false));
    }

    /**
     * Replies under the key "data" with networkStatus and networkType as strings taken in order
     * from getNetworkInfo, always with the NetWork SUCCESS status.
     */
    private void networkInfo(Map<String,String> queryMap){
        String[] networkInfo = getNetworkInfo();
        Map<String, String> map = new HashMap<>();
        if (networkInfo == null) {
            map.put("networkStatus", String.valueOf(0));
            map.put("networkType", String.valueOf(0));
        } else {
            map.put("networkStatus", networkInfo[0]);
            map.put("networkType",networkInfo[1]);
        }
        requestJsMethod(queryMap.get("callback"),
                "data",map, NetWorkStatus.NetWork.SUCCESS);
    }

    /**
     * state[0] is "1" when connected with a recognised type and "0" otherwise; state[1] is "1" for
     * Wi-Fi, "2" for 2G, "3" for 3G, "4" for 4G and "0" for anything else. A connected network of
     * another kind, such as Ethernet, reports "0"/"0".
     */
    private String[] getNetworkInfo() {
        String state[] = new String[2];
        String subTypeName;
        NetworkInfo info = NetUtil.getNetworkInfo();

        if (info != null && info.isAvailable() && info.isConnected()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    state[0] = String.valueOf(1);
                    state[1] = String.valueOf(1);
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    subTypeName = NetUtil.getTelephonyNetworkType();
                    if (subTypeName == null) {
                        state[0] = String.valueOf(0);
                        state[1] = String.valueOf(0);
                        break;
                    }
                    // The telephony type string is parsed and matched against TelephonyManager
                    // constants; for example "13" is NETWORK_TYPE_LTE and gives "1"/"4", and types
                    // not listed here give "0"/"0".
                    switch (Integer.parseInt(subTypeName)) {
                        // 2G
                        case TelephonyManager.NETWORK_TYPE_1xRTT:  //1xRTT
                        case TelephonyManager.NETWORK_TYPE_CDMA:  //CDMA
                        case TelephonyManager.NETWORK_TYPE_GPRS:  //GPRS
                        case TelephonyManager.NETWORK_TYPE_IDEN: //IDEN
                        case TelephonyManager.NETWORK_TYPE_EDGE:  //EDGE
                            state[0] = String.valueOf(1);
                            state[1] = String.valueOf(2);
                            break;
                        // 3G
                        case TelephonyManager.NETWORK_TYPE_UMTS:  //UMTS
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: //EVDO_0
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: //EVDO_A
                        case TelephonyManager.NETWORK_TYPE_HSDPA:  //HSDPA
                        case TelephonyManager.NETWORK_TYPE_HSUPA:  //HSUPA
                        case TelephonyManager.NETWORK_TYPE_HSPA:  //HSPA
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: //EVDO_B
                        case TelephonyManager.NETWORK_TYPE_EHRPD: //EHRPD
                        case TelephonyManager.NETWORK_TYPE_HSPAP: //HSPAP
                            state[0] = String.valueOf(1);
                            state[1] = String.valueOf(3);
                            break;
                        // 4G
                        case TelephonyManager.NETWORK_TYPE_LTE:    //LTE
                            state[0] = String.valueOf(1);
                            state[1] = String.valueOf(4);
                            break;
                        default:
                            state[0] = String.valueOf(0);
                            state[1] = String.valueOf(0);
                            break;
                    }
                    break;
                default:
                    state[0] = String.valueOf(0);
                    state[1] = String.valueOf(0);
                    break;
            }
        } else {
            state[0] = String.valueOf(0);
            state[1] = String.valueOf(0);
        }
        return state;
    }

    /**
     * An inner class, so run can call the enclosing requestJsMethod. There is one instance per
     * transfer, with fields overwritten before each post; isRequestJsMethod starts true and is
     * switched off when the transfer ends, making queued runs no-ops.
     */
    public class ProgressRunnable implements Runnable {
        public boolean isRequestJsMethod;
        public String jsCallbackProgress;
        public ProgressEvent progressEvent;
        public TypeStatus status;

        public ProgressRunnable(boolean isRequestJsMethod) {
            this.isRequestJsMethod = isRequestJsMethod;
        }

        public void setJsCallbackProgress(String jsCallbackProgress) {
            this.jsCallbackProgress = jsCallbackProgress;
        }

        public void setProgressEvent(ProgressEvent progressEvent) {
            this.progressEvent = progressEvent;
        }

        public void setStatus(TypeStatus status) {
            this.status = status;
        }

        public void setRequestJsMethod(boolean requestJsMethod) {
            isRequestJsMethod = requestJsMethod;
        }

        @Override
        public void run() {
            // Progress is sent under the key "progress" with the ProgressEvent itself;
            // requestJsMethod also logs its percentage.
            if (isRequestJsMethod) {
                requestJsMethod(jsCallbackProgress,
                        "progress", progressEvent, status);
            }
        }
    }


    /**
     * Uses the global application context, so it needs no activity, and it returns false at the
     * first permission not granted.
     */
    public static boolean checkPermissionAllGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }



    private void requestJsMethod(String callback, String parameterKey, Object parameterValue, TypeStatus status) {
        requestJsMethod(callback, parameterKey, parameterValue, null, status);
    }

    /**
     * Drops the call when the web view is cleared or not a View, or when callback is empty, so a
     * page that sends no callback name never hears a result. An empty parameterKey sends an empty
     * parameter map. The extra map selects the BridgeUtil overload, and every sent status message
     * is logged, with the percentage added for progress.
     */
    private void requestJsMethod(String callback, String parameterKey, Object parameterValue, Map extra, TypeStatus status) {
        if (mWebViewReference == null) {
            return;
        }
        IMaiaWebView iWebView = mWebViewReference.get();
        if (iWebView == null) {
            return;
        }
        if (iWebView instanceof View) {
            if (iWebView == null || TextUtils.isEmpty(callback)) {
                return;
            }
            Map<String, Object> parameterMap = new HashMap<>();
            if (!TextUtils.isEmpty(parameterKey)) {
                parameterMap.put(parameterKey, parameterValue);
            }
            if (extra != null) {
                BridgeUtil.requestJsMethod(iWebView, callback, parameterMap, extra, status.status(), status.message());
            } else {
                BridgeUtil.requestJsMethod(iWebView, callback, parameterMap, status.status(), status.message());
            }
            if (parameterValue instanceof ProgressEvent) {
                LogUtils.e(status.message() + "，已完成: " + ((ProgressEvent) parameterValue).progress + "%");
            } else {
                LogUtils.e(status.message());
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved and symbolic links are followed. A
     * separator is appended to the base so that /a/bc is not counted inside /a/b, and the
     * directory itself is not inside. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null source map, empty key or missing value gives an empty map, and a value that is not a
     * Map gives null for the caller to report. Otherwise entries are copied with stringified keys,
     * dropping empty keys and null values: {"a":1,"":2,"b":null} becomes {"a":1}, while a null key
     * becomes the string "null" and is kept.
     */
    private Map<String, Object> buildMap(String key, Map map) {
        if (map == null || TextUtils.isEmpty(key)) {
            return new HashMap<>();
        }
        Object value = map.get(key);
        if (value == null) {
            return new HashMap<>();
        }
        if (!(value instanceof Map)) {
            return null;
        }
        Map valueMap = (Map) value;
        Map<String, Object> result = new HashMap<>();
        Set<Map.Entry> entrySet = valueMap.entrySet();
        for (Map.Entry entry : entrySet) {
            if (entry == null) {
                continue;
            }
            key = String.valueOf(entry.getKey());
            value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            result.put(key, value);
        }
        return result;
    }
}
