/*
 * Puts a child view into a full-screen application window that ignores touch and focus, adding it
 * through the WindowManager and removing it again. The isAdd flag records whether the window is
 * present, so show and dismiss act only from the matching state. Each reports the outcome to the
 * caller's callback from its finally block. An early return for a missing WindowManager or the
 * wrong state reports nothing to the callback.
 */
package com.calsalia.app.maia.watermark.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.util.ScreenUtils;

public class WaterMarkFloatingView {

    /**
     * True only between a successful addView and a successful removeView.
     */
    public boolean isAdd;
    public WindowManager mWindowManager;
    public WaterMarkFloatingChildView mContentView;
    public Callback mCallback;

    public WaterMarkFloatingView(@NonNull Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mContentView = WaterMarkFloatingChildView.newInstance(context);
    }

    public void show(@NonNull Callback callBack) {
        if (mWindowManager == null || isAdd) {
            return;
        }
        try {
            mWindowManager.addView(mContentView, getParams());
            // Set only after addView returns, so a thrown exception leaves it false and the
            // finally block calls onFail.
            isAdd = true;
        } catch (Exception e) {
            // failure is reported through the callback below
        } finally {
            if (isAdd) {
                callBack.onSuccess(mContentView);
            } else {
                callBack.onFail();
            }
        }
    }

    public void dismiss(@NonNull Callback callBack) {
        if (mWindowManager == null || !isAdd) {
            return;
        }
        try {
            mWindowManager.removeView(mContentView);
            // If removeView throws, the flag stays true, so the view still counts as added and a
            // later dismiss can retry.
            isAdd = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isAdd) {
                callBack.onSuccess(mContentView);
            } else {
                callBack.onFail();
            }
        }
    }

    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                PixelFormat.TRANSLUCENT);
        // Not focusable and not touchable, so key and touch input pass to the windows below while
        // the overlay still draws on top.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 0;
        // Sized to the screen dimensions from ScreenUtils, replacing the WRAP_CONTENT given above,
        // so the content view covers the whole screen from the top.
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight();
        return params;
    }

    public interface Callback {

        void onFail();

        void onSuccess(View view);
    }
}
