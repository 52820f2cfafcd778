/*
 * Paints a ColorDrawable's colour and then tiles the key text over it in rows, with the same
 * layout as TranslucentDrawable. The tiling area is the width and height passed in, not the
 * bounds.
 */
package com.calsalia.app.maia.watermark.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import com.calsalia.app.maia.base.util.ScreenUtils;

public class WMColorDrawable extends ColorDrawable {
    public static final int VALUE_TEXT_SIZE = ScreenUtils.dpToPxInt(26.0F);

    public String mWMKeyText;
    public int mWmColor;
    public int mTargetWidth;
    public int mTargetHeight;

    public WMColorDrawable(String key, int bgColor, int wmColor, int width, int height) {
        super(bgColor);

        mWMKeyText = key;
        mWmColor = wmColor;
        mTargetWidth = width;
        mTargetHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // The ColorDrawable draw fills the bounds with the colour given to super, so the text
        // lands on top of that fill.
        super.draw(canvas);

        Paint paint = new Paint();
        paint.setColor(mWmColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(VALUE_TEXT_SIZE);
        paint.setAntiAlias(true);
        paint.setDither(true);

        float textSpace = VALUE_TEXT_SIZE * 6.2F;
        int xPosition = (int) (1.5F * VALUE_TEXT_SIZE);
        // Row count is height divided by text size. Row i sits at size + i × 1.5 × size, and x
        // resets to 1.5 × size before each row.
        int counter = mTargetHeight / VALUE_TEXT_SIZE;

        for (int i = 0; i < counter; i++) {
            float yPosition = VALUE_TEXT_SIZE + i * (VALUE_TEXT_SIZE * 1.5F);
            while (mTargetWidth > xPosition + textSpace) {
                canvas.drawText(mWMKeyText, xPosition, yPosition, paint);
                xPosition += textSpace;
            }
            xPosition = (int) (VALUE_TEXT_SIZE * 1.5F);
        }
    }
}
