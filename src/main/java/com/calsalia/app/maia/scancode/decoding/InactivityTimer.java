package com.calsalia.app.maia.scancode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * Closes the scanner after five minutes without a scan, as the back key does (the caller hears a
 * cancel), so the camera does not stay on.
 */
public class InactivityTimer {
    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable close;

    public InactivityTimer(Activity activity) {
        close = () -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(close);
        handler.postDelayed(close, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(close);
    }
}
