/*
 * Snaps a RecyclerView one page at a time, with both the view to snap to and the distance to it
 * worked out by the GravityDelegate in the public helper field. attachToRecyclerView checks the
 * layout manager, then hands the view to the helper and then to PagerSnapHelper; every later snap
 * lookup goes straight to the helper.
 */
package com.calsalia.wii.lib_view.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc   : 分页对齐帮助类（需要RecyclerView的LayoutManager为LinearLayoutManager）
 * </pre>
 */
public class GravityPagerSnapHelper extends PagerSnapHelper {

    /**
     * Must be assigned before attachToRecyclerView and before any snap, since every override calls
     * it with no null check.
     */
    public GravityDelegate helper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (null != recyclerView) {
            // GridLayoutManager extends LinearLayoutManager, so it has to be rejected by name; a
            // null RecyclerView, as when detaching, skips the check.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) ||
                    recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                throw new IllegalStateException("GravityPagerSnapHelper needs a RecyclerView with a LinearLayoutManager");
            }
        }
        // The helper is attached first because the super call can already ask findSnapView for a
        // target.
        helper.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return helper.findSnapView(layoutManager);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return helper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
