package com.calsalia.app.maia.core.util;

import android.os.Handler;
import android.os.Looper;

import com.app.common.core.util.ToastUtils;

/**
 * Runs work, and shows toasts, on the main thread.
 */
public class MainThreadPostUtils {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void toast(String message) {
        post(() -> ToastUtils.show(message));
    }
}
