// Stand-in for the Tencent X5 SDK's QbSdk file reader: without the X5 engine no file can be opened
// in it, which the first call answers.
package h.y.c.b;

import android.content.Context;

import java.util.HashMap;

public class f_2 {
    public static void a(Context context, String filePath, s_2<Boolean> callback) {
        callback.onReceiveValue(false);
    }

    public static int a(Context context, String filePath, HashMap<String, String> params, s_2<String> callback) {
        return -1;
    }
}
