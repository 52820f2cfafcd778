package lib.app.platform.base.util;

import android.text.TextUtils;

/** Hides the middle of a mobile number: 13800000001 gives 138****0001. */
public class MaskUtils {
    public static String mask(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
