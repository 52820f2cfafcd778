package common.net;

import common.net.callback.JsonCallback;
import l.a0.a.h_2;
import v.j0.h.y;

/** Another name for the app's HttpClient; the owner scope is not used. */
public class HttpClient {
    @SuppressWarnings("unchecked")
    public static void execute(h_2 owner, y request, JsonCallback callback) {
        app.mobile.pms.core.http.HttpClient.execute(request, callback);
    }
}
