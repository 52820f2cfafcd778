/*
 * Gives each grid cell offsets so that the columns share the spacing evenly. The column comes from
 * the adapter position modulo spanCount, and includeEdge decides whether the outer edges also get
 * spacing.
 */
package com.calsalia.wii.lib_view.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc   : GridLayout的间距处理类
 * </pre>
 *
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must not be zero, because it is used for both modulo and division.
     */
    public int spanCount; //列数
    public int spacing; //间距
    //是否包含边距，为true时，两边都挨着边距，为false时靠近边距一侧的分散间距（如左边第一个只有右边有间距）
    public boolean includeEdge;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
            // 10/30, so each cell gives up 40 and every gap between cells is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // The same numbers give 0/20, 10/10 and 20/0: the inner gaps stay 30, the outer edges
            // get none, and the first row gets no top offset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
