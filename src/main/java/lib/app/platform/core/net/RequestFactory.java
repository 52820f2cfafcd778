package lib.app.platform.core.net;

import com.calsalia.wii.base.time.ServerTime;

/** The server's clock under the name the home page reads it by. */
public class RequestFactory {
    public static long getServerTime() {
        return ServerTime.getInstance().now();
    }
}
