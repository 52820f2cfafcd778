// Stand-in for the form POST request of an unserved, obfuscated HTTP parameter library.
package v.j0.h;

public class w_2 extends z {
    public w_2(String method, String url) {
        super(method, url);
    }
}
