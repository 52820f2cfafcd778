/*
 * Tree adapter for the space list that tells item nodes and detail nodes apart by their class. It
 * keeps the detail provider in a field so a click listener can be attached after construction.
 */
package com.calsalia.wii.home.ui.space.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.calsalia.wii.home.ui.space.bean.SpaceBean;
import com.calsalia.wii.home.ui.space.provider.SpaceDetailProvider;
import com.calsalia.wii.home.ui.space.provider.SpaceItemProvider;

import java.util.List;

public class SpaceAdapter extends BaseNodeAdapter {

    public static int maxLevel = 100;
    public final SpaceDetailProvider detailProvider;

    public SpaceAdapter() {
        a(new SpaceItemProvider());
        detailProvider = new SpaceDetailProvider();
        b(detailProvider);
    }

    @Override
    public int getItemType(List<? extends BaseNode> data, int position) {
        // The type depends only on the node's class, not on its position or depth: item rows get
        // 0, detail rows get 1, and any other class gets -1.
        BaseNode node = data.get(position);
        if (node instanceof SpaceBean.SpaceItemBean) {
            return 0;
        } else if (node instanceof SpaceBean.SpaceItemDetailBean) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Forwards to the provider held in the field, so it can be called at any time after
     * construction.
     */
    public void setDetailClickListener(SpaceDetailProvider.OnDetailClickListener listener) {
        detailProvider.setOnDetailClickListener(listener);
    }
}
