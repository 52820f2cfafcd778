package com.calsalia.app.maia.webkit.offline;

import java.util.List;

/**
 * This device's push registration for a light app, as the server keeps it.
 */
public class BridgeOffLineRegisterDeviceModel {
    public String appKey;
    public String alias;
    public List<String> groups;
}
