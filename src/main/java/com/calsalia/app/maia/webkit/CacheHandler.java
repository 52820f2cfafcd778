/*
 * Deletes cached files for the app identified by mAppKey when a web page sends a "/delete" bridge
 * message, and reports the outcome to the page's JavaScript callback. handler finds the hosting
 * FragmentActivity from the web view, then on Android M and later asks for external storage read
 * and write permission through RxPermissions before dispatching; if refused, a toast is shown and
 * no callback is made. deleteResource validates resourceType and filePath and picks one
 * BridgeCacheHelper clear call, whose callback replies with a result flag plus a
 * CacheStatus.Delete code. notifyDataSetChanged swaps the app key, so later deletions target the
 * new app.
 */
package com.calsalia.app.maia.webkit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.webkit.cache.BridgeCacheHelper;
import com.calsalia.app.maia.webkit.cache.CacheClearCallback;
import com.calsalia.app.maia.webkit.common.TypeStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class CacheHandler implements IBridgehandler, IBridgehandlerRefresh {

    public static final String HANDLER_NAME = "resource";
    public static final String DELETE = "/delete";
    /**
     * Key of the app whose cache is cleared; replaced by notifyDataSetChanged.
     */
    public String mAppKey;
    public SoftReference<IMaiaWebView> mWebViewReference;

    public CacheHandler(IMaiaWebView webView, String appKey) {
        this.mWebViewReference = new SoftReference<IMaiaWebView>(webView);
        this.mAppKey = appKey;
    }

    /**
     * Deletes one file after BridgeUtil strips the scheme from its path; both outcomes reply with
     * result false or true and the matching CacheStatus.Delete code.
     */
    private void deleteTargetFile(final String callback, String filePath) {
        BridgeCacheHelper.clearFile(mAppKey, BridgeUtil.getFilePathWithoutScheme(filePath), new CacheClearCallback() {
            @Override
            public void onFail(String errorMessage) {
                Map<String, Object> params = new HashMap<>();
                params.put("result", false);
                requestJsMethod(callback, params, CacheStatus.Delete.FAIL);
                // Avoids logging the failure text twice when the helper reports the same message
                // as FAIL.
                if (TextUtils.equals(errorMessage, CacheStatus.Delete.FAIL.message())) {
                    LogUtils.e(CacheStatus.Delete.FAIL.message());
                } else {
                    LogUtils.e(CacheStatus.Delete.FAIL.message() + "," + errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                Map<String, Object> params = new HashMap<>();
                params.put("result", true);
                requestJsMethod(callback, params, CacheStatus.Delete.SUCCESS);
                LogUtils.e(CacheStatus.Delete.SUCCESS.message());
            }
        });
    }

    /**
     * Clears one directory type for the app, replying the same way as deleteTargetFile.
     */
    private void delete(final String callback, BridgeDirectoryType type) {
        BridgeCacheHelper.clear(mAppKey, type, new CacheClearCallback() {
            @Override
            public void onFail(String tip) {
                Map<String, Object> params = new HashMap<>();
                params.put("result", false);
                requestJsMethod(callback, params, CacheStatus.Delete.FAIL);
                if (TextUtils.equals(tip, CacheStatus.Delete.FAIL.message())) {
                    LogUtils.e(CacheStatus.Delete.FAIL.message());
                } else {
                    LogUtils.e(CacheStatus.Delete.FAIL.message() + "," + tip);
                }
            }

            @Override
            public void onSuccess() {
                Map<String, Object> params = new HashMap<>();
                params.put("result", true);
                requestJsMethod(callback, params, CacheStatus.Delete.SUCCESS);
                LogUtils.e(CacheStatus.Delete.SUCCESS.message());
            }
        });
    }

    /**
     * Used for resourceType 1; calls the clear overload that takes no directory type.
     */
    private void deleteLightApp(final String callback) {
        BridgeCacheHelper.clear(mAppKey, new CacheClearCallback() {
            @Override
            public void onFail(String tip) {
                Map<String, Object> params = new HashMap<>();
                params.put("result", false);
                requestJsMethod(callback, params, CacheStatus.Delete.FAIL);
                if (TextUtils.equals(tip, CacheStatus.Delete.FAIL.message())) {
                    LogUtils.e(CacheStatus.Delete.FAIL.message());
                } else {
                    LogUtils.e(CacheStatus.Delete.FAIL.message() + "," + tip);
                }
            }

            @Override
            public void onSuccess() {
                Map<String, Object> params = new HashMap<>();
                params.put("result", true);
                requestJsMethod(callback, params, CacheStatus.Delete.SUCCESS);
                LogUtils.e(CacheStatus.Delete.SUCCESS.message());
            }
        });
    }

    /**
     * Without a query there is no callback name, so nothing is sent.
     */
    private void deleteResource(Map<String, String> query) {
        if (query == null || query.isEmpty()) return;
        String callback = query.get("callback");
        String resourceType = query.get("resourceType");


        // resourceType must be a whole number from 0 to 6; for example "7", "-1" or "abc" reply
        // with code 2100 and stop.
        if (TextUtils.isEmpty(resourceType) || !StringUtils.isIntegerNumber(resourceType) || Integer.valueOf(resourceType) < 0 || Integer.valueOf(resourceType) > 6) {
            requestJsMethod(callback, null, CacheStatus.Delete.PARAM_RESOURCE_TYPE_ERROR);
            return;
        }

        String filePath = query.get("filePath");
        // Only type 0 deletes a single file, so only it requires filePath; the other types ignore
        // it.
        if (Integer.valueOf(resourceType) == 0 && TextUtils.isEmpty(filePath)) {
            requestJsMethod(callback, null, CacheStatus.Delete.PARAM_FILE_PATH_ERROR);
            return;
        }

        // 0 is one file, 1 the app-level clear, 2 to 6 the download, photo, zip, audio and video
        // directories; default cannot be reached after the range check.
        switch (Integer.valueOf(resourceType)) {
            case 0:
                deleteTargetFile(callback, filePath);
                break;
            case 1:
                deleteLightApp(callback);
                break;
            case 2:
                delete(callback, BridgeDirectoryType.DOWNLOAD);
                break;
            case 3:
                delete(callback, BridgeDirectoryType.PHOTO);
                break;
            case 4:
                delete(callback, BridgeDirectoryType.ZIP);
                break;
            case 5:
                delete(callback, BridgeDirectoryType.AUDIO);
                break;
            case 6:
                delete(callback, BridgeDirectoryType.VIDEO);
                break;
            default:
                break;
        }
    }

    private void handlerMessage(Message message) {
        switch (message.getPath()) {
            case DELETE:
                deleteResource(message.getQueryMap());
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing when the web view is gone or no callback name was given; otherwise forwards
     * the status code and message and logs the message.
     */
    private void requestJsMethod(String jsCallback, Map<String, Object> params, TypeStatus type) {
        if (mWebViewReference == null) return;
        IMaiaWebView webView = mWebViewReference.get();
        if (webView == null || TextUtils.isEmpty(jsCallback)) return;
        BridgeUtil.requestJsMethod(webView, jsCallback, params, type.status(), type.message());
        LogUtils.e(type.message());
    }

    @SuppressLint("CheckResult")
    private void handlerMessageAfterRequestPermission(@NonNull RxPermissions rxPermissions, final Message message) {
        // request emits one Boolean for both permissions together, true only when both are
        // granted; only then does the message reach handlerMessage.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            handlerMessage(message);
                        } else {
                            MainThreadPostUtils.toast("请开启权限");
                        }
                    }
                });
    }

    @Override
    public void handler(Message message) {
        if (mWebViewReference == null) return;
        // The activity is found by walking from the web view as a View; a web view that is not a
        // View is ignored with no reply.
        if (mWebViewReference.get() instanceof View) {
            FragmentActivity activity = ActivityUtils.findActivity((View) mWebViewReference.get(), FragmentActivity.class);
            if (activity == null || ActivityUtils.isActivityDestroyed(activity)) return;
            if (message == null) return;
            // Below M storage permissions are granted at install, so the message is handled
            // straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                handlerMessage(message);
            } else {
                handlerMessageAfterRequestPermission(new RxPermissions(activity), message);
            }
        }
    }

    /**
     * Only records the new key; a clear already started keeps the key it was called with.
     */
    @Override
    public void notifyDataSetChanged(String appKey) {
        LogUtils.i("appKey : " + mAppKey + " => " + appKey);
        mAppKey = appKey;
    }
}
