package com.calsalia.app.maia.base.common.location;

import g.u.b.a.a;

/**
 * One location result: code 0 with the place, or an error code with its message.
 */
public class MaiaLocation {
    public final a location;
    public final String message;
    public final int code;

    public MaiaLocation(a location, String message, int code) {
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

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
