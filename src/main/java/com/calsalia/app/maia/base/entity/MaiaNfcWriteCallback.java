/*
 * Hears that a tag write succeeded, or its failure status and message.
 */
package com.calsalia.app.maia.base.entity;

public interface MaiaNfcWriteCallback {
    void onFail(int status, String message);

    void onSuccess();
}
