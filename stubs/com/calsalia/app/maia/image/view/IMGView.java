// Stand-in for the image editor's editing engine (the editing view with its doodle, mosaic, clip
// and sticker layers, which the project does not hold): shows the picture and keeps the mode,
// the pen colour, the quarter turns made while clipping and the text stickers; saveBitmap gives
// the picture turned, with the texts drawn on it from its foot up. Strokes drawn by finger (doodle,
// mosaic) and clip frames are not taken, so undo has none to remove.
package com.calsalia.app.maia.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calsalia.app.maia.image.core.IMGMode;
import com.calsalia.app.maia.image.core.IMGText;

import java.util.ArrayList;
import java.util.List;

public class IMGView extends ImageView {
    public IMGMode mode = IMGMode.NONE;
    public int penColor = Color.WHITE;
    public Bitmap image;
    public int rotation;
    public int clipStartRotation;
    public final List<IMGText> texts = new ArrayList<>();

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        show();
    }

    private void show() {
        super.setImageBitmap(saveBitmap());
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        if (mode == IMGMode.CLIP && this.mode != IMGMode.CLIP) {
            clipStartRotation = rotation;
        }
        this.mode = mode;
    }

    public void undoDoodle() {
    }

    public void undoMosaic() {
    }

    public void doRotate() {
        rotation = (rotation + 90) % 360;
        show();
    }

    public void cancelClip() {
        rotation = clipStartRotation;
        mode = IMGMode.NONE;
        show();
    }

    public void doClip() {
        mode = IMGMode.NONE;
    }

    public void resetClip() {
        rotation = 0;
        show();
    }

    public void addStickerText(IMGText text) {
        if (text != null && !TextUtils.isEmpty(text.getText())) {
            texts.add(text);
            show();
        }
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public Bitmap saveBitmap() {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap out = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(12, out.getWidth() / 12f));
        float line = paint.getTextSize() * 1.5f;
        float bottom = out.getHeight() - line / 2;
        for (int i = texts.size() - 1; i >= 0; i--, bottom -= line) {
            IMGText text = texts.get(i);
            paint.setColor(text.getDrawableColor());
            canvas.drawRect(0, bottom - line, paint.measureText(text.getText()) + line / 2, bottom, paint);
            paint.setColor(text.getTextColor());
            canvas.drawText(text.getText(), line / 4, bottom - line / 3, paint);
        }
        return out;
    }
}
