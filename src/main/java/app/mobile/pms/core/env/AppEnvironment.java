/*
 * Reads the app's server settings from string resources of the running CoreApplication on each
 * call, so that application must exist before a getter that reads a resource runs. The user agent
 * joins the app_version resource with the Android release, e.g. "StaffApp/1.2 (Android 13)" when
 * the resource holds 1.2.
 */
package app.mobile.pms.core.env;

import android.os.Build;

import com.calsalia.wii.core.CoreApplication;
import com.calsalia.wii.pub.R;

/**
 * Where the app's server is and how the app names itself to it; the host is the api_base_url
 * setting.
 */
public class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public String getCurrentHost() {
        // HttpClient prefixes relative paths with this value, and AppHost.port reads its port from
        // the same setting.
        return CoreApplication.getInstance().getString(R.string.api_base_url);
    }

    public String getUserAgent() {
        return "StaffApp/" + CoreApplication.getInstance().getString(R.string.app_version) + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public String getRegistrationId() {
        return "";
    }

    public String getChannelCode() {
        return CoreApplication.getInstance().getString(R.string.channel_code);
    }

    public String getAppId() {
        return CoreApplication.getInstance().getString(R.string.app_id);
    }

    public String getAppSecret() {
        return "";
    }

    public String getPublicKey() {
        return "";
    }
}
