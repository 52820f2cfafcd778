// Stand-in for the Zhuge analytics SDK (an analytics service, not rebuilt): flush, which the app calls on exit,
// does nothing; events and user identities are written to the log under the tag "Zhuge" instead of being sent.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void flush(Context context) {
    }

    public void track(Context context, String eventName, Map<String, ?> properties) {
        Log.i("Zhuge", "track " + eventName + " " + properties);
    }

    public void identify(Context context, String uid, Map<String, ?> properties) {
        Log.i("Zhuge", "identify " + uid + " " + properties);
    }
}
