/*
 * Renders one row of the left filter column, styling it from the item's isSelect flag.
 */
package com.calsalia.wii.home.ui.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.utils.ColorUtils;
import com.calsalia.wii.home.ColorIds;
import com.calsalia.wii.home.ViewIds;
import com.calsalia.wii.home.ui.space.bean.SpaceItemBean;

import java.util.List;

public class SpaceFilterLeftAdapter extends BaseQuickAdapter<SpaceItemBean, BaseViewHolder> {

    public SpaceFilterLeftAdapter(int layoutResId, List<SpaceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SpaceItemBean item) {
        holder.setText(ViewIds.tv_name, item.getFilterDataValue());
        // Both branches set the background, the text colour and the oval's visibility, so a
        // recycled row never keeps the styling of its previous item.
        if (item.isSelect) {
            // Selected rows get a grey background, blue text and a visible oval. The flag is only
            // read here, so callers must change isSelect and notify the adapter before a row
            // restyles.
            holder.setBackgroundColor(ViewIds.rl_space, ColorUtils.getColor(getContext(), ColorIds.color_f5f5f5));
            holder.setTextColor(ViewIds.tv_name, ColorUtils.getColor(getContext(), ColorIds.color_1884F0));
            holder.setGone(ViewIds.oval, false);
        } else {
            holder.setBackgroundColor(ViewIds.rl_space, ColorUtils.getColor(getContext(), ColorIds.color_FFFFFF));
            holder.setTextColor(ViewIds.tv_name, ColorUtils.getColor(getContext(), ColorIds.color_333333));
            holder.setGone(ViewIds.oval, true);
        }
    }
}
