package com.calsalia.wii.base.time;

/**
 * The server's clock: the server time last read and the device time it was read at give now().
 */
public class ServerTime {
    private static final ServerTime INSTANCE = new ServerTime();
    public long offset;

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public void sync(Long serverTime, long deviceTime) {
        if (serverTime != null) {
            offset = serverTime - deviceTime;
        }
    }

    public long now() {
        return System.currentTimeMillis() + offset;
    }
}
