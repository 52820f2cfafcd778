/*
 * Fills the whole canvas with one background colour and then tiles the key text over it in rows,
 * in a second colour. The area it tiles is the width and height given to the constructor, not the
 * drawable's bounds.
 */
package com.calsalia.app.maia.watermark.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.app.maia.base.util.ScreenUtils;

public class TranslucentDrawable extends Drawable {
    /**
     * Computed once when the class loads, and also used as the unit for the row count, row spacing
     * and horizontal step below.
     */
    public static final int VALUE_TEXT_SIZE = ScreenUtils.dpToPxInt(26.0F);

    public String mWMKeyText;
    public int mWmColor;
    public int mBgColor;
    public int mTargetWidth;
    public int mTargetHeight;

    public TranslucentDrawable(String key, int bgColor, int wmColor, int width, int height) {
        mWMKeyText = key;
        mBgColor = bgColor;
        mWmColor = wmColor;
        mTargetWidth = width;
        mTargetHeight = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(mBgColor);

        Paint paint = new Paint();
        paint.setColor(mWmColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(VALUE_TEXT_SIZE);
        paint.setAntiAlias(true);
        paint.setDither(true);

        // With a text size of 52 px, each copy takes 322.4 px and each row starts at x 78. On a
        // 1080 px width the int x goes 78, 400, 722, so three copies fit before 1044 + 322.4
        // passes the width.
        float textSpace = VALUE_TEXT_SIZE * 6.2F;
        int xPosition = (int) (1.5F * VALUE_TEXT_SIZE);
        // Rows are counted as height divided by text size. Row i has its baseline at size + i ×
        // 1.5 × size.
        int counter = mTargetHeight / VALUE_TEXT_SIZE;

        for (int i = 0; i < counter; i++) {
            float yPosition = VALUE_TEXT_SIZE + i * (VALUE_TEXT_SIZE * 1.5F);
            while (mTargetWidth > xPosition + textSpace) {
                canvas.drawText(mWMKeyText, xPosition, yPosition, paint);
                xPosition += textSpace;
            }
            // The x position goes back to the left margin, so every row starts in the same column.
            xPosition = (int) (VALUE_TEXT_SIZE * 1.5F);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent so the framework does not treat the area under this drawable as
        // fully covered.
        return PixelFormat.TRANSLUCENT;
    }
}
