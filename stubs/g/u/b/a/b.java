// Stand-in for the Tencent location SDK's TencentLocationListener.
package g.u.b.a;

public interface b {
    void onLocationChanged(a location, int error, String reason);

    void onStatusUpdate(String name, int status, String description);
}
