// Stand-in for the request type of an unserved, obfuscated HTTP parameter library: a method, a url and its
// parameters (and any extra headers), which the app's HttpClient sends.
package v.j0.h;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class z {
    private final String method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public z(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public z i(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public z header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The body to send instead of the form of the parameters, or null. */
    public RequestBody body() {
        return null;
    }
}
