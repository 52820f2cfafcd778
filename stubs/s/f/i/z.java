// Stand-in for the form request of an unserved, obfuscated HTTP parameter library.
package s.f.i;

public class z extends e0 {
    public z(String method, String url) {
        super(method, url);
    }
}
