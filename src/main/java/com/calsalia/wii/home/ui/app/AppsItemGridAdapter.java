/*
 * Grid-cell adapter for the items of one apps group; it shows each item's value text and loads its
 * icon through ImageLoader, and AppsAdapter creates one per bound group row.
 */
package com.calsalia.wii.home.ui.app;

import android.widget.ImageView;

import com.app.common.base.util.ImageLoader;
import com.app.common.module.LayoutIds;
import com.app.common.module.ViewIds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.pub.activity.bean.AppsBench;

import java.util.List;

public class AppsItemGridAdapter extends BaseQuickAdapter<AppsBench.Item, BaseViewHolder> {

    public AppsItemGridAdapter(List<AppsBench.Item> data) {
        super(LayoutIds.item_grad_apps, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppsBench.Item item) {
        // A null item leaves the recycled cell showing whatever it last displayed.
        if (item == null) return;
        helper.setText(ViewIds.tv_apps_item_value, item.getItemValue());
        ImageView imageView = helper.getView(ViewIds.iv_apps_icon);
        ImageLoader.load(item.getIcon(), imageView);
    }
}
