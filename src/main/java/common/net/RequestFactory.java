package common.net;

import v.j0.h.y;

/** Makes the multipart requests that HttpClient sends. */
public class RequestFactory {
    public static y newRequest(String url) {
        return new y(url);
    }
}
