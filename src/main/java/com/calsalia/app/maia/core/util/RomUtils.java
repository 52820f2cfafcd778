/*
 * Tells whether the device maker is Huawei or Honor.
 */
package com.calsalia.app.maia.core.util;

import android.os.Build;

public class RomUtils {
    /**
     * Huawei's EMUI.
     */
    public static boolean isEmui() {
        // Compared without regard to case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
