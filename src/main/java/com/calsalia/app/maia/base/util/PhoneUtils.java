/*
 * Device helpers: the Wi-Fi MAC address, the Android id handed to a listener, and whether a
 * resource id is a colour.
 */
package com.calsalia.app.maia.base.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.config.GlobalConfig;

public class PhoneUtils {
    public interface DeviceIdListener {
        void onSuccess(String deviceId);

        void onFails();
    }

    /**
     * The Wi-Fi MAC address as the system reports it (recent systems report a fixed placeholder).
     */
    @SuppressWarnings("deprecation")
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) GlobalConfig.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string when the Wi-Fi service or its connection info is missing.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * The device's Android id; onFails when the system gives none.
     */
    public static void getDeviceId(FragmentActivity activity, DeviceIdListener listener) {
        // Read on the calling thread, and the listener is called before this method returns. The
        // activity is used only for its content resolver.
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            listener.onFails();
        } else {
            listener.onSuccess(id);
        }
    }

    public static boolean isColorRes(Context context, int resId) {
        try {
            // getResourceTypeName throws for an id that names no resource. That is caught here, so
            // any unknown id, including 0, gives false.
            return "color".equals(context.getResources().getResourceTypeName(resId));
        } catch (Exception e) {
            return false;
        }
    }
}
