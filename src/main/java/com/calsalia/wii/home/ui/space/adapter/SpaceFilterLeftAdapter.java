package com.calsalia.wii.home.ui.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.utils.ColorUtils;
import com.calsalia.wii.home.ColorIds;
import com.calsalia.wii.home.ViewIds;
import com.calsalia.wii.home.ui.space.bean.SpaceItemBean;

import java.util.List;

/**
 * Left filter column. Selection comes from each item's isSelect flag, not from adapter state.
 */
public class SpaceFilterLeftAdapter extends BaseQuickAdapter<SpaceItemBean, BaseViewHolder> {

    public SpaceFilterLeftAdapter(int layoutResId, List<SpaceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SpaceItemBean item) {
        holder.setText(ViewIds.tv_name, item.getFilterDataValue());
        // Both branches touch the same three views with opposite values. A recycled holder
        // therefore never keeps the previous row's selected look.
        if (item.isSelect) {
            holder.a(ViewIds.rl_space, ColorUtils.getColor(d(), ColorIds.color_f5f5f5));
            holder.c(ViewIds.tv_name, ColorUtils.getColor(d(), ColorIds.color_1884F0));
            holder.a(ViewIds.oval, false);
        } else {
            holder.a(ViewIds.rl_space, ColorUtils.getColor(d(), ColorIds.color_FFFFFF));
            holder.c(ViewIds.tv_name, ColorUtils.getColor(d(), ColorIds.color_333333));
            holder.a(ViewIds.oval, true);
        }
    }
}
