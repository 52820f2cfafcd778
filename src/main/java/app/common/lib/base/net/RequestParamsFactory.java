package app.common.lib.base.net;

import app.mobile.pms.core.http.RequestFactory;
import s.f.i.z;

/** Another name for the request factory. */
public class RequestParamsFactory {
    public static z create(String url) {
        return RequestFactory.create(url);
    }
}
