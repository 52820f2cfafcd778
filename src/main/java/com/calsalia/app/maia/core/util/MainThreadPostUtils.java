package com.calsalia.app.maia.core.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.app.common.core.util.ToastUtils;
import com.calsalia.app.maia.base.config.GlobalConfig;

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

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Shows the toast and tells the listener when it shows and when it has gone (with no view: a
     * text toast has none from Android 11).
     */
    public static void toast(String message, View.OnAttachStateChangeListener listener) {
        post(() -> {
            Toast toast = Toast.makeText(GlobalConfig.getApplication(), message, Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                toast.addCallback(new Toast.Callback() {
                    @Override
                    public void onToastShown() {
                        listener.onViewAttachedToWindow(null);
                    }

                    @Override
                    public void onToastHidden() {
                        listener.onViewDetachedFromWindow(null);
                    }
                });
            } else {
                toast.getView().addOnAttachStateChangeListener(listener);
            }
            toast.show();
        });
    }
}
