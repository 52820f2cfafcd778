// Stand-in for the Alipay SDK's H5 pay result: the page to return to after paying.
package h.b.b.j;

public class a {
    public String returnUrl;

    public String a() {
        return returnUrl;
    }
}
