/*
 * Answers bridge requests from a web page, chosen by the message path: app package details, device
 * and storage figures, a GPS fix, or a barcode or QR scan. Each reply goes through
 * BridgeUtil.requestJsMethod to the JavaScript function named by the message's "callback" query
 * value, so the app and device paths send nothing when the query map is null. The activity and web
 * view are held only through soft references, and handler stops early once either has been
 * cleared. GPS and scanning reply later from callbacks, which read the web view reference again
 * when they fire.
 */
package com.calsalia.app.maia.webkit;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.biz.service.ScanCodeService;
import com.calsalia.app.maia.base.common.location.MaiaLocationManager;
import com.calsalia.app.maia.base.common.location.MaiaLocation;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.common.scancode.MaiaBarcodeFormat;
import com.calsalia.app.maia.base.common.scancode.MaiaResult;
import com.calsalia.app.maia.base.common.scancode.SupportType;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.core.util.FileUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"MissingPermission", "CheckResult"})
public class BundleHandler implements IBridgehandler {

    public static final String HANDLER_NAME = "bundle";
    // Path values matched against Message.getPath() in handler; any other path falls to the
    // default case and gets no reply.
    public static final String APP = "/app";
    public static final String DEVICE = "/device";
    public static final String GPS = "/gps";
    public static final String SCAN_CODE = "/scanCode";

    // Soft references let the activity and web view be reclaimed under memory pressure; handler
    // checks both before dispatch, but callbacks that fire later call get() again.
    public SoftReference<FragmentActivity> activityReference;
    public SoftReference<IMaiaWebView> webViewReference;

    public BundleHandler(FragmentActivity activity, IMaiaWebView maiaWebView) {
        activityReference = new SoftReference<>(activity);
        webViewReference = new SoftReference<IMaiaWebView>(maiaWebView);
    }

    // Free bytes on the root path's file system, as available block count times block size; for
    // example 1,000,000 available blocks of 4096 bytes give "4096000000". Returns "0" when
    // FileUtils finds no root path.
    private String getDiskSpaceFree() {
        File root = FileUtils.getRootPath(GlobalConfig.getApplication());
        if (root == null) return String.valueOf(0);
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize(); //块大小
        long availCount = sf.getAvailableBlocks(); //可用块数量
        return String.valueOf(availCount * blockSize);
    }

    // Total size of the same file system, as total block count times block size, or "0" when no
    // root path is found.
    private String getDiskSpaceTotal() {
        File root = FileUtils.getRootPath(GlobalConfig.getApplication());
        if (root == null) return String.valueOf(0);
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize(); //块大小
        long blockCount = sf.getBlockCount(); //总块数
        return String.valueOf(blockCount * blockSize);
    }

    // Memory currently available to the system in bytes, from MemoryInfo.availMem, or "0" if the
    // service lookup returns null.
    private String getMemoryFree() {
        ActivityManager activityManager = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return String.valueOf(0);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return String.valueOf(outInfo.availMem);
    }
    // MemoryInfo.totalMem exists only from API 16, hence the annotation; returns total RAM in
    // bytes as a string, or "0" without an ActivityManager.
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private String getMemoryTotal() {
        ActivityManager activityManager = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return String.valueOf(0);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        long total = outInfo.totalMem;
        return String.valueOf(total);
    }

    /**
     * 获取gps定位信息
     *
     * @param timeOut 超时参数
     * @param callback js回调方法
     */
    private void startGetGpsInfo(long timeOut, final String callback) {
        // Waits up to timeOut for a fix; the reply carries code 0 with latitude and longitude as
        // strings, or else the location's own code and message.
        MaiaLocationManager.getInstance().getLocationSync(timeOut, new MaiaLocationManager.Callback() {
            @Override
            public void onResult(MaiaLocation maiaLocation) {

                if (maiaLocation != null && maiaLocation.getCode() == 0) {
                    LogUtils.e("latitude ：" + maiaLocation.getLatitude() + " ；longitude = " + maiaLocation.getLongitude());
                    Map<String, String> data = new HashMap<>();
                    data.put("latitude", String.valueOf(maiaLocation.getLatitude()));
                    data.put("longitude", String.valueOf(maiaLocation.getLongitude()));
                    // Nested so the page receives {data: {latitude, longitude}}, the same shape as
                    // the scan reply.
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", data);
                    BridgeUtil.requestJsMethod(webViewReference.get(), callback, map, 0, "成功");
                } else {
                    BridgeUtil.requestJsMethod(webViewReference.get(), callback, null, maiaLocation.getCode(), maiaLocation.getMessage());
                }
            }
        });
    }

    @Override
    public void handler(final Message message) {

        // If the activity or web view has been collected, or the message is null, the page gets no
        // callback at all.
        if (activityReference.get() == null || webViewReference.get() == null || message == null) {
            return;
        }
        FragmentActivity activity = activityReference.get();
        switch (message.getPath()) {
            case APP:
                PackageManager packageManager = activity.getPackageManager();
                Map<String, Object> params = new ArrayMap<>();
                try {
                    // Flag 0 asks for no extra package data; versionName and versionCode are all
                    // that is read.
                    PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                    params.put("appVersion", packageInfo.versionName);
                    params.put("build", packageInfo.versionCode);
                    params.put("sdkVersion", activity.getString(com.calsalia.app.maia.base.R.string.maia_module_webkit_version));
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.e(e);
                }
                params.put("identifier", activity.getPackageName());
                if (message.getQueryMap() != null)
                    BridgeUtil.requestJsMethod(webViewReference.get(), message.getQueryMap().get("callback"), params);
                break;
            case DEVICE:
                Map<String, Object> paramsDevice = new ArrayMap<>();
                paramsDevice.put("model", Build.MODEL);
                paramsDevice.put("osVersion", Build.VERSION.RELEASE);
                paramsDevice.put("os", "android");
                paramsDevice.put("mac", PhoneUtils.getMacAddress());
                paramsDevice.put("statusBarHeight", ScreenUtils.getStatusBarHeight());
                paramsDevice.put("titleBarHeight", ScreenUtils.getTitleBarHeight());
                paramsDevice.put("diskSpaceTotal", getDiskSpaceTotal());
                paramsDevice.put("diskSpaceFree", getDiskSpaceFree());
                paramsDevice.put("memoryTotal", getMemoryTotal());
                paramsDevice.put("memoryFree", getMemoryFree());
                // The device reply is sent from this listener, so it waits for getDeviceId to
                // answer; on failure the same map is sent without a deviceId key.
                PhoneUtils.getDeviceId(activity, new PhoneUtils.DeviceIdListener() {
                    @Override
                    public void onSuccess(String deviceId) {
                        paramsDevice.put("deviceId", deviceId);
                        if (message.getQueryMap() != null)
                            BridgeUtil.requestJsMethod(webViewReference.get(), message.getQueryMap().get("callback"), paramsDevice);
                    }

                    @Override
                    public void onFails() {
                        if (message.getQueryMap() != null)
                            BridgeUtil.requestJsMethod(webViewReference.get(), message.getQueryMap().get("callback"), paramsDevice);
                    }
                });

                break;
            case GPS:
                //判断参数是否有
                long maxWaitTime = 5000;
                // The 5000 default is replaced only when maxWaitTime parses as a long; a
                // non-numeric value throws inside the try, is swallowed, and keeps the default.
                try {
                    String val = message.getQueryMap().get("maxWaitTime");
                    if (!TextUtils.isEmpty(val)) {
                        maxWaitTime = Long.parseLong(val);
                    }
                } catch (Exception ignored) {
                }
                if (message.getQueryMap() != null)
                    startGetGpsInfo(maxWaitTime, message.getQueryMap().get("callback"));
                break;
            case SCAN_CODE:
                // The callback is registered before openPage so the scan outcome has somewhere to
                // go.
                ScanCodeService scanCodeService = RouteProvider.getInstance().getService(ScanCodeService.class);
                scanCodeService.registerCallback(new ScanCodeService.Callback() {
                    @Override
                    public void onCancel() {
                        // Code 1000 tells the page the scan was cancelled; failures pass the
                        // service's own status and message.
                        BridgeUtil.requestJsMethod(webViewReference.get(), message.getQueryMap().get("callback"), null, 1000, "扫码取消");
                    }

                    @Override
                    public void onFail(int status, String errorMessage) {
                        BridgeUtil.requestJsMethod(webViewReference.get(), message.getQueryMap().get("callback"), null, status, errorMessage);
                    }

                    @Override
                    public void onSuccess(@NonNull MaiaResult maiaResult) {
                        Map<String, Object> data = new HashMap<>();
                        // format 1 means a QR code and 2 every other barcode format, the same
                        // numbering the type query value uses below.
                        if (maiaResult.getFormat() == MaiaBarcodeFormat.QR_CODE) {
                            data.put("format", 1);
                        } else {
                            data.put("format", 2);
                        }
                        data.put("content", maiaResult.getText());
                        Map<String, Object> map = new HashMap<>();
                        map.put("data", data);
                        BridgeUtil.requestJsMethod(webViewReference.get(), message.getQueryMap().get("callback"), map);
                    }
                });
                // type "1" limits scanning to QR codes, "2" to barcodes, and any other or missing
                // value allows all types.
                String type = message.getQueryMap().get("type");
                if (TextUtils.equals(type, String.valueOf(1))) {
                    scanCodeService.openPage(SupportType.QR_CODE);
                } else if (TextUtils.equals(type, String.valueOf(2))) {
                    scanCodeService.openPage(SupportType.BAR_CODE);
                } else {
                    scanCodeService.openPage(SupportType.All);
                }
                break;
            default:
                break;
        }
    }
}
