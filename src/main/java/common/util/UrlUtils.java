package common.util;

import app.mobile.pms.core.http.HttpClient;

/** The full address of a file key or path on the configured host; a full address stays as it is. */
public class UrlUtils {
    public static String build(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return HttpClient.absoluteUrl(path.startsWith("/") ? path : "/" + path);
    }
}
