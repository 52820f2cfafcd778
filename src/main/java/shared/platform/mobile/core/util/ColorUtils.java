package shared.platform.mobile.core.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    /** The color with its alpha set to fraction (0 to 1) of full. */
    public static int withAlpha(float fraction, int color) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        return (alpha << 24) | (color & 0x00ffffff);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
