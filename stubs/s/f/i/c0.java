// Stand-in for a request type of an unserved, obfuscated HTTP parameter library (another version's name for
// v.j0.h.z): a request the app's HttpClient sends.
package s.f.i;

public class c0 extends v.j0.h.z {
    public c0(String method, String url) {
        super(method, url);
    }
}
