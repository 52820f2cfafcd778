// Stand-in for the Tencent location SDK's TencentLocation: one fix, from the system's location.
package g.u.b.a;

import android.location.Location;

public class a {
    public final Location location;

    public a(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
