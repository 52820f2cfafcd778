package com.calsalia.app.maia.webkit.offline;

/**
 * This device's push registration for a light app after a deletion.
 */
public class BridgeOffLineDeleteDeviceModel extends BridgeOffLineRegisterDeviceModel {
}
