/*
 * Reports a registration request's start, the stored registration, or its failure.
 */
package com.calsalia.app.maia.webkit.offline;

public interface BridgeOffLineRegisterDeviceCallback {
    void onStart();

    void onSuccess(BridgeOffLineRegisterDeviceModel model);

    void onFail(Exception e);
}
