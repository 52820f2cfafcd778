/*
 * Sends events and the user's identity to the Zhuge SDK; the two short forms take the application
 * instance as context, and onSimpleEvent sends null extras.
 */
package common.util;

import android.content.Context;

import com.calsalia.wii.core.CoreApplication;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Map;

/** Analytics: events and the signed-in user go to the analytics SDK. */
public class TrackingHelper {
    public static void onEvent(String eventId, Map<String, String> extra) {
        onContextEvent(CoreApplication.getInstance(), eventId, extra);
    }

    public static void onSimpleEvent(String eventId) {
        onContextEvent(CoreApplication.getInstance(), eventId, null);
    }

    public static void onContextEvent(Context context, String eventId, Map<String, String> extra) {
        ZhugeSDK.getInstance().track(context, eventId, extra);
    }

    /**
     * uid and userData go straight to identify, with no check here.
     */
    public static void trackUser(Context context, String uid, Map<String, Object> userData) {
        ZhugeSDK.getInstance().identify(context, uid, userData);
    }
}
