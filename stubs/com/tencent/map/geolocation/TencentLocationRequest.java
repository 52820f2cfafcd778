// Stand-in for the Tencent location SDK's TencentLocationRequest: whether GPS may be used, the
// update interval, the detail level and the QQ number the SDK takes.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public boolean allowGps;
    public long interval;
    public int requestLevel;
    public String qq;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        this.allowGps = allowGps;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq;
        return this;
    }
}
