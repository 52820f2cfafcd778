// Stand-in for the request type of the HTTP parameter library under another version's name (v.j0.h.z): add(key,
// value) adds a parameter.
package net.http.param;

public class RequestParam extends v.j0.h.z {
    public RequestParam(String method, String url) {
        super(method, url);
    }

    public RequestParam add(String key, Object value) {
        i(key, value);
        return this;
    }
}
