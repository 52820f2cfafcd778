package app.util;

/** A limit check; it may wrap another check that it was built around. */
public abstract class CheckBase {
    public final CheckBase inner;

    public CheckBase(CheckBase inner) {
        this.inner = inner;
    }

    public abstract boolean exceedsLimit();
}
