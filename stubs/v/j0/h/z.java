// Stand-in for the request type of an unserved, obfuscated HTTP parameter library: a method, a url and its
// parameters, which the app's HttpClient sends.
package v.j0.h;

import java.util.LinkedHashMap;
import java.util.Map;

public class z {
    private final String method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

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
}
