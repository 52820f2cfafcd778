// Stand-in for the Tencent location SDK's TencentLocationRequest: whether GPS may be used, the
// update interval, the detail level and the QQ number the SDK takes.
package g.u.b.a;

public class e_2 {
    public boolean allowGps;
    public long interval;
    public int requestLevel;
    public String qq;

    public static e_2 a() {
        return new e_2();
    }

    public void a(boolean allowGps) {
        this.allowGps = allowGps;
    }

    public void a(long interval) {
        this.interval = interval;
    }

    public void a(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    public void a(String qq) {
        this.qq = qq;
    }
}
