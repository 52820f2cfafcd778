// Stand-in for the Zhuge analytics SDK (an analytics service, not rebuilt): the session calls the app makes do
// nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public static ZhugeSDK d() {
        return INSTANCE;
    }

    public static ZhugeSDK g() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public void f(Context context) {
    }
}
