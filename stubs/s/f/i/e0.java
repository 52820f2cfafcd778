// Stand-in for a request type of an unserved, obfuscated HTTP parameter library: a request whose a(key, value)
// adds a parameter.
package s.f.i;

public class e0 extends c0 {
    public e0(String method, String url) {
        super(method, url);
    }

    public e0 a(String key, Object value) {
        i(key, value);
        return this;
    }
}
