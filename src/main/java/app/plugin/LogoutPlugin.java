/*
 * Signals logout to the Flutter side by sending an empty map under onLogout on a channel created
 * once at class initialisation; UserSession.clearSession calls it.
 */
package app.plugin;

import java.util.HashMap;
import java.util.Map;

import app.bridge.JsBridge;
import app.service.ServiceLocator;

public class LogoutPlugin {
    public static JsBridge logoutChannel =
            ServiceLocator.getInstance()
                    .getFlutterService()
                    .createChannel("com.calsalia.wii.in/plugin/logout");

    public static void sendLogout() {
        Map<String, Object> data = new HashMap<String, Object>();
        logoutChannel.putValue("onLogout", data);
    }
}
