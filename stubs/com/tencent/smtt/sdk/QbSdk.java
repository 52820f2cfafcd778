// Stand-in for the Tencent X5 SDK's QbSdk file reader: without the X5 engine no file can be opened
// in it, which canOpenFile answers.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;

public class QbSdk {
    public static void canOpenFile(Context context, String filePath, ValueCallback<Boolean> callback) {
        callback.onReceiveValue(false);
    }

    public static int openFileReader(Context context, String filePath, HashMap<String, String> params, ValueCallback<String> callback) {
        return -1;
    }
}
