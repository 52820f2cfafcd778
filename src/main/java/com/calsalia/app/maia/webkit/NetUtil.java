/*
 * Static helpers that read connectivity state from system services, looked up from the application
 * held in `GlobalConfig`. `isNetworkConnected` builds on `getNetworkInfo`. Each helper handles a
 * missing service: `getNetworkInfo` and `getTelephonyNetworkType` return null, and
 * `isNetworkConnected` returns false.
 */
package com.calsalia.app.maia.webkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calsalia.app.maia.base.config.GlobalConfig;

/**
 * 网络判断
 **/
public class NetUtil {

    /**
     * True only for a null or empty url; the context is not read.
     */
    public static boolean isLoadErrorPage(Context context, String url) {
        return TextUtils.isEmpty(url);

    }

    /**
     * 获取当前连接的网络信息
     *
     * @return NetworkInfo
     */
    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) GlobalConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null both when the service is missing and when there is no active network.
        return (cm == null) ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 获取当前2,3,4g网络信息
     */
    public static String getTelephonyNetworkType() {
        TelephonyManager tm = (TelephonyManager) GlobalConfig.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

        // Returns the numeric `TelephonyManager` network type as a decimal string, or null when
        // the service is missing.
        return (tm == null) ? null : String.valueOf(tm.getNetworkType());
    }

    /**
     * 判断网络是否处于连接状态
     */
    public static boolean isNetworkConnected() {
        NetworkInfo nw = NetUtil.getNetworkInfo();

        // Checks `isAvailable()` on the active network, so it is false when there is no active
        // network at all.
        return (nw != null) && (nw.isAvailable());
    }
}
