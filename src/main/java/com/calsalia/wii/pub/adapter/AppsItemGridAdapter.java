/*
 * Binds one entry of a group's grid: its value as text, and its icon loaded into the image view
 * through ImageLoader. AppsAdapter creates one instance per group and handles the clicks itself.
 */
package com.calsalia.wii.pub.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.bean.AppsBench;

import shared.platform.mobile.core.util.ImageLoader;

import java.util.List;

public class AppsItemGridAdapter extends BaseQuickAdapter<AppsBench.Item, BaseViewHolder> {

    public AppsItemGridAdapter( List<AppsBench.Item> data) {
        super(R.layout.item_grad_apps,data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppsBench.Item item) {
        // A null entry leaves the recycled row's views showing whatever they held before.
        if(item==null) return;
        helper.setText(R.id.tv_apps_item_value,item.getItemValue());
        ImageView iv = helper.getView(R.id.iv_apps_icon);
        ImageLoader.load(item.getIcon(),iv);
    }


}
