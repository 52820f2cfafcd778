/*
 * A LinearSnapHelper that keeps its parent's fling handling but takes the snap target and the
 * distance to it from the GravityDelegate in helper; it does no layout-manager check of its own.
 */
package com.calsalia.wii.lib_view.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc   : 对齐帮助类，对齐位置交由GravityDelegate计算
 * </pre>
 *
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Must be assigned before attaching, because each override calls it directly.
     */
    public GravityDelegate helper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        helper.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return helper.findSnapView(layoutManager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return helper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
