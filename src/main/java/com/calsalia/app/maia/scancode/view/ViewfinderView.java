/*
 * Draws the scanner overlay on every invalidate, with the frame worked out from the view's current
 * size. The one Paint is reused, so each part sets its own style and colour before drawing.
 */
package com.calsalia.app.maia.scancode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Over the camera preview: darkens all but the square frame the code goes in, outlines the frame
 * and shows the hint under it.
 */
public class ViewfinderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect frame = new Rect();
    public String labelText;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels are converted to pixels using the user's font scale.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The frame is a centred square three fifths of the shorter side. At 1080×1920 the side is
        // 648 and the frame runs from (216, 636) to (864, 1284).
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0x99 leaves the preview visible through the black.
        paint.setColor(0x99000000);
        // Four bands shade everything outside the frame without overlapping: full-width strips
        // above and below, and side strips only as tall as the frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(0xFF1884F0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(frame, paint);
        if (labelText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The text is centred on the view with its baseline two text heights below the frame.
            canvas.drawText(labelText, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
    }
}
