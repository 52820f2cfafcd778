/*
 * Renders one value row of the right filter column, marking the selected row with blue text and a
 * visible right-side icon.
 */
package com.calsalia.wii.home.ui.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.utils.ColorUtils;
import com.calsalia.wii.home.ui.space.bean.SpaceItemBean;
import com.calsalia.wii.lib_view.ColorRes;
import com.calsalia.wii.lib_view.IdRes;

import java.util.List;

public class SpaceFilterRightAdapter extends BaseQuickAdapter<SpaceItemBean, BaseViewHolder> {

    public SpaceFilterRightAdapter(int layoutResId, List<SpaceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SpaceItemBean item) {
        helper.setText(IdRes.tv_value, item.getFilterDataValue());
        // Selection comes from the item's own isSelect flag; each branch sets both the text colour
        // and the icon visibility, so recycled rows are fully reset.
        if (item.isSelect) {
            helper.setTextColor(IdRes.tv_value, ColorUtils.getColor(getContext(), ColorRes.color_1884F0));
            helper.setGone(IdRes.iv_filter_right, false);
        } else {
            helper.setTextColor(IdRes.tv_value, ColorUtils.getColor(getContext(), ColorRes.color_333333));
            helper.setGone(IdRes.iv_filter_right, true);
        }
    }
}
