/*
 * Shows short or long toasts on the application context, so no activity is needed. Calls still
 * belong on a thread with a Looper, normally the main thread.
 */
package com.app.common.core.util;

import android.widget.Toast;

import com.calsalia.wii.core.CoreApplication;

/**
 * The app's one toast.
 */
public class ToastUtils {
    public static void show(String message) {
        Toast.makeText(CoreApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(CoreApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
