/*
 * Collects device, app and environment details into a map and pushes it to the Flutter side over a
 * bridge channel under the appInit key. The channel is created once, when the class is first
 * initialised, through the service locator. Authorization and Device-Id are added only when their
 * values are non-empty, so a call made without a stored token omits the Authorization entry.
 * LoginPresenter calls this right after storing a new token.
 */
package app.plugin;

import android.text.TextUtils;

import com.calsalia.wii.core.CoreApplication;

import java.util.HashMap;
import java.util.Map;

import app.bridge.JsBridge;
import app.service.ServiceLocator;
import app.mobile.pms.core.env.AppEnvironment;
import app.mobile.pms.core.util.DeviceUtils;
import app.mobile.pms.core.util.SpUtils;
import app.mobile.pms.core.util.VersionUtils;

public class AppInitPlugin {
    /**
     * Shared by every call and created during class initialisation.
     */
    public static JsBridge pluginChannel =
            ServiceLocator.getInstance()
                    .getFlutterService()
                    .createChannel("com.calsalia.wii.in/plugin/appInit");

    public static void sendAppInitData() {
        Map<String, Object> data = new HashMap<>();
        data.put("Device-Model", DeviceUtils.getDeviceModel());
        data.put("User-Agent", AppEnvironment.getInstance().getUserAgent());
        data.put("App-Platform", "Android");
        data.put(
                "App-Version",
                VersionUtils.getVersion(CoreApplication.getInstance()).toString());
        data.put("OS-Version", DeviceUtils.getOsVersion());
        data.put("Source", "App");
        data.put("User-Source", "PMS");
        data.put("Registration-Id", AppEnvironment.getInstance().getRegistrationId());
        data.put("Channel-Code", AppEnvironment.getInstance().getChannelCode());
        // Reads the token straight from preferences, so a stored token abc is sent as Bearer abc.
        String token = SpUtils.get("accessToken", "");
        if (!TextUtils.isEmpty(token)) {
            data.put("Authorization", "Bearer " + token);
        }
        String deviceId = DeviceUtils.getDeviceId(CoreApplication.getInstance());
        if (!TextUtils.isEmpty(deviceId)) {
            data.put("Device-Id", deviceId);
        }
        data.put("App-Id", AppEnvironment.getInstance().getAppId());
        data.put("App-Secret", AppEnvironment.getInstance().getAppSecret());
        data.put("App-Public-Key", AppEnvironment.getInstance().getPublicKey());
        data.put("currentHost", AppEnvironment.getInstance().getCurrentHost());
        pluginChannel.putValue("appInit", data);
    }
}
