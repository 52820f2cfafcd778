// Stand-in for the Alipay SDK's H5 pay result: the page to return to after paying.
package com.alipay.sdk.util;

public class H5PayResultModel {
    public String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}
