/*
 * Matisse filter that limits GIF picks by minimum width, minimum height and maximum byte size,
 * answering a violation with a dialog-type IncapableCause.
 */
package com.calsalia.app.maia.webkit;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Description：Gif大小过滤器
 */

public class GifSizeFilter extends Filter {
    public int mMinWidth;
    public int mMinHeight;
    public int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Only GIF is listed, so items of other types are not checked by this filter.
        HashSet<MimeType> set = new HashSet<>();
        set.add(MimeType.GIF);
        return set;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Returning null accepts the item.
        if (!needFiltering(context, item)) return null;

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Any one limit fails the item: with limits 100, 100 and 5 MB, an 80x200 GIF is rejected
        // for width even if it is small.
        if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            // The message shows the minimum width and the size limit in MB; the minimum height is
            // not shown.
            return new IncapableCause(IncapableCause.DIALOG,
                    context.getString(R.string.maia_webkit_error_gif,
                            mMinWidth,
                            String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }
        return null;
    }

}
