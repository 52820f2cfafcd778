// Stand-in for the Tencent location SDK's TencentLocation: one fix, from the system's location.
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
    public final Location location;

    public TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
