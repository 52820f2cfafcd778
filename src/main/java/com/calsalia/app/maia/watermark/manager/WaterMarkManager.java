/*
 * Turns a user name into a short key and paints that key into a view's background, in a colour one
 * small step away from the background. update derives the text that setWaterMark draws, so it runs
 * first. setWaterMark reads the view's measured size, so the view must already be measured. The
 * push and extend-value methods forward to the manager's own WaterMarkStack.
 */
package com.calsalia.app.maia.watermark.manager;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.watermark.drawables.TranslucentDrawable;
import com.calsalia.app.maia.watermark.drawables.WMColorDrawable;
import com.calsalia.app.maia.watermark.stack.WaterMarkStack;
import com.calsalia.app.maia.watermark.type.WaterMarkRequestType;
import com.calsalia.app.maia.watermark.util.DigestUtils;

import java.util.Map;

public class WaterMarkManager {
    public static final String WATER_MARK_DEFAULT_BACKGROUND_COLOR = "#00FFFFFF";
    public static final int WATER_MARK_MAX_MD5_DIGIT = 10;

    public String mWMKey;
    public String mWMKeyText;
    public int mWMColor;
    public int mBackgroundColor;

    public int mTargetWidth;
    public int mTargetHeight;

    /**
     * Per-channel step between the background colour and the text colour. The initial 1 is
     * replaced in the constructor by the request type's offset.
     */
    public int mWaterMarkOffset = 1;

    public WaterMarkStack mWaterMarkStack = new WaterMarkStack();

    public WaterMarkManager() {
        mWaterMarkOffset = WaterMarkRequestType.get().getOffset();
    }

    public void update(@NonNull String userName) {
        mWMKey = createKey(userName);
        // Keeps the last 10 characters of the key. The key must be at least that long, or
        // substring throws.
        mWMKeyText = mWMKey.substring(mWMKey.length() - WATER_MARK_MAX_MD5_DIGIT);
        mWaterMarkStack.update(mWMKey, userName);
    }

    private String createKey(String name) {
        // Device id and user name are joined before hashing, so the same user on another device
        // gets a different key.
        return DigestUtils.md5(PhoneUtils.getDeviceId(GlobalConfig.getApplication()) + name);
    }

    private int createWaterMarkColor() {
        int a = Color.alpha(mBackgroundColor);
        int r = Color.red(mBackgroundColor);
        int g = Color.green(mBackgroundColor);
        int b = Color.blue(mBackgroundColor);

        // Each channel moves away from the 255 edge. With offset 1 and the default background
        // #00FFFFFF, alpha 0 becomes 1 and each colour channel goes from 255 to 254, giving
        // argb(1, 254, 254, 254).
        a = a > (255 - mWaterMarkOffset) ? (a - mWaterMarkOffset) : (a + mWaterMarkOffset);
        r = r > (255 - mWaterMarkOffset) ? (r - mWaterMarkOffset) : (r + mWaterMarkOffset);
        g = g > (255 - mWaterMarkOffset) ? (g - mWaterMarkOffset) : (g + mWaterMarkOffset);
        b = b > (255 - mWaterMarkOffset) ? (b - mWaterMarkOffset) : (b + mWaterMarkOffset);

        return Color.argb(a, r, g, b);
    }

    public void push(int identify) {
        push(identify, false);
    }

    public void push(int identify, boolean isTop) {
        mWaterMarkStack.push(identify, isTop);
    }

    public void addExtendValue(Map<String, Object> extendValue) {
        mWaterMarkStack.addExtendValue(extendValue);
    }

    public void setWaterMark(@NonNull View view) {
        // Records an entry with identify 0 in the stack each time a watermark is set, before any
        // background check.
        push(0);
        mTargetHeight = view.getMeasuredHeight();
        mTargetWidth = view.getMeasuredWidth();

        Drawable drawable = view.getBackground();
        // A WMColorDrawable is itself a ColorDrawable, so a view that already has one takes this
        // branch again and gets a new drawable on the same base colour.
        if (drawable instanceof ColorDrawable) {
            mBackgroundColor = ((ColorDrawable) drawable).getColor();
            mWMColor = createWaterMarkColor();
            view.setBackgroundDrawable(new WMColorDrawable(mWMKeyText,
                    mBackgroundColor, mWMColor, mTargetWidth, mTargetHeight));
        } else if (drawable instanceof GradientDrawable || drawable instanceof BitmapDrawable) {
            //gradient and bitmap backgrounds are left unchanged
        } else {
            // Any other background, including none, becomes a fully transparent base with the text
            // drawn just above it in alpha.
            mBackgroundColor = Color.parseColor(WATER_MARK_DEFAULT_BACKGROUND_COLOR);
            mWMColor = createWaterMarkColor();
            view.setBackgroundDrawable(new TranslucentDrawable(mWMKeyText,
                    mBackgroundColor, mWMColor, mTargetWidth, mTargetHeight));
        }
    }
}
