package com.calsalia.app.maia.base.util;

import android.content.Context;

/**
 * The maia modules' toast: hands on to the app's one toast.
 */
public class ToastUtils {
    public static void show(Context context, int resId) {
        com.app.common.core.util.ToastUtils.show(context.getString(resId));
    }

    public static void show(Context context, String message) {
        com.app.common.core.util.ToastUtils.show(message);
    }
}
