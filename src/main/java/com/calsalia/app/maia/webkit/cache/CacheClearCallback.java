/*
 * Result of a cache clearing call: a failure message or success.
 */
package com.calsalia.app.maia.webkit.cache;

public interface CacheClearCallback {
    void onFail(String message);

    void onSuccess();
}
