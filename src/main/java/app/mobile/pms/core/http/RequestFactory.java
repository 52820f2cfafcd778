package app.mobile.pms.core.http;

import v.j0.h.w_2;

/** Makes the form requests that HttpClient sends. */
public class RequestFactory {
    public static w_2 post(String url) {
        return new w_2("POST", url);
    }

    public static s.f.i.z create(String url) {
        return new s.f.i.z("POST", url);
    }
}
