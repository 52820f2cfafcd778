/*
 * Sends tracking events through TrackingHelper and adds the current user's oaAccount, read from
 * the user service, to the extra map unless the caller already set one. sendSimple sends no
 * extras, and the notice variants also pass the application context.
 */
package app.util2;

import com.calsalia.wii.core.CoreApplication;

import java.util.HashMap;
import java.util.Map;

import app.service.ServiceLocator;
import common.util.TrackingHelper;

public class MessageSender {


    /**
     * A null map is replaced by a new one, while a given map is changed in place and returned.
     * When getOaAccount returns null, no entry is added.
     */
    public static Map<String, String> withOaAccount(Map<String, String> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        String key = "oaAccount";
        if (!extra.containsKey(key)) {
            String oaAccount = getOaAccount();
            if (oaAccount != null) {
                extra.put(key, oaAccount);
            }
        }
        return extra;
    }

    public static void send(String eventId) {
        sendWith(eventId, null);
    }

    public static void sendWith(String eventId, Map<String, String> extra) {
        TrackingHelper.onEvent(eventId, withOaAccount(extra));
    }

    public static String getOaAccount() {
        return ServiceLocator.getInstance().getUserService().getOaAccount();

    }


    public static void sendSimple(String eventId) {
        TrackingHelper.onSimpleEvent(eventId);
    }

    public static void sendNotice(String eventId) {
        sendNoticeWith(eventId, null);
    }

    public static void sendNoticeWith(String eventId, Map<String, String> extra) {
        TrackingHelper.onContextEvent(CoreApplication.getInstance(), eventId, withOaAccount(extra));
    }


}
