/*
 * Reports a deletion request's start, the registration left afterwards, or its failure.
 */
package com.calsalia.app.maia.webkit.offline;

public interface BridgeOffLineDeleteDeviceCallback {
    void onStart();

    void onSuccess(BridgeOffLineDeleteDeviceModel model);

    void onFail(Exception e);
}
