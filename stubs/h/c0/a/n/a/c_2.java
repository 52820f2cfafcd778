// Stand-in for the Matisse picture picker's IncapableCause: why an item can't be picked.
package h.c0.a.n.a;

public class c_2 {
    public final int form;
    public final String message;

    public c_2(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
