package com.calsalia.app.maia.webkit;

import android.content.Context;
import android.graphics.Point;

import h.c0.a.b;
import h.c0.a.m.a;
import h.c0.a.n.a.c_2;
import h.c0.a.n.a.d_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Description：Gif大小过滤器
 */

public class GifSizeFilter extends a {
    /**
     * An item is rejected when it is narrower than mMinWidth, shorter than mMinHeight, or larger
     * than mMaxSize bytes.
     */
    public int mMinWidth;
    public int mMinHeight;
    public int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<b> constraintTypes() {
        HashSet<b> set = new HashSet<>();
        set.add(b.GIF);
        return set;
    }

    @Override
    public c_2 filter(Context context, d_2 item) {
        // Returning null leaves the item unfiltered. A non-null result is returned only when a
        // limit is exceeded.
        if (!needFiltering(context, item)) return null;

        Point size = h.c0.a.n.c.d_2.a(context.getContentResolver(), item.a());
        if (size.x < mMinWidth || size.y < mMinHeight || item.d > mMaxSize) {
            return new c_2(1,
                    context.getString(R.string.maia_webkit_error_gif,
                            mMinWidth,
                            String.valueOf(h.c0.a.n.c.d_2.a(mMaxSize))));
        }
        return null;
    }

}
