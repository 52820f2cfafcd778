/*
 * Renders each tip item as a single text view labelled with its name and count, using a filled
 * style when it is selected and a light style when it is not.
 */
package com.calsalia.wii.home.ui.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.utils.ColorUtils;
import com.calsalia.wii.home.ColorIds;
import com.calsalia.wii.home.DrawableIds;
import com.calsalia.wii.home.ViewIds;
import com.calsalia.wii.home.ui.space.bean.SpaceBean;

import java.util.List;

public class SpaceTipAdapter extends BaseQuickAdapter<SpaceBean.SpaceTipItemBean, BaseViewHolder> {


    public SpaceTipAdapter(int layoutResId, List<SpaceBean.SpaceTipItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SpaceBean.SpaceTipItemBean item) {
        // The label joins name and count: displayName "Floor 2" with count 5 gives "Floor 2(5)",
        // and a null displayName prints as "null".
        helper.setText(ViewIds.tv_content, item.displayName + "(" + item.count + ")");
        // Background drawable and text colour are both set in each branch, so a reused view holder
        // shows only the current item's state.
        if (item.isSelect) {
            helper.setBackgroundResource(ViewIds.tv_content, DrawableIds.bg_52a4ff_100);
            helper.setTextColor(ViewIds.tv_content, ColorUtils.getColor(getContext(), ColorIds.color_FFFFFF));
        } else {
            helper.setBackgroundResource(ViewIds.tv_content, DrawableIds.bg_ecf5ff_100);
            helper.setTextColor(ViewIds.tv_content, ColorUtils.getColor(getContext(), ColorIds.color_333333));
        }
    }
}
