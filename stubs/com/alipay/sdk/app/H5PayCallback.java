// Stand-in for the Alipay SDK's H5 pay callback.
package com.alipay.sdk.app;

import h.b.b.j.a;

public interface H5PayCallback {
    void onPayResult(a result);
}
