// Stand-in for the Alipay SDK's PayTask: without the SDK no H5 payment is taken over, so the caller
// goes on to open the Alipay app for the link.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
