/*
 * Holds one location answer that cannot be changed; the coordinate getters read the wrapped
 * location and return 0 when there is none.
 */
package com.calsalia.app.maia.base.common.location;

import com.tencent.map.geolocation.TencentLocation;

/**
 * One location result: code 0 with the place, or an error code with its message.
 */
public class MaiaLocation {
    public final TencentLocation location;
    public final String message;
    public final int code;

    public MaiaLocation(TencentLocation location, String message, int code) {
        this.location = location;
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Check getCode first: a 0 here can mean there is no location at all rather than a real
     * coordinate.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
