/*
 * Receives a tag's contents, or a failure status and message.
 */
package com.calsalia.app.maia.base.entity;

public interface MaiaNfcReadCallback {
    void onFail(int status, String message);

    void onRead(NfcBean nfcBean);
}
