/*
 * List adapter with one row per AppsBench group. Each row shows the group title and fills its
 * nested RecyclerView with an AppsItemGridAdapter over the group's items. A tap on a grid cell is
 * forwarded as the tapped AppsBench.Item to the one itemClickListener set on this adapter.
 */
package com.calsalia.wii.home.ui.app;

import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.module.LayoutIds;
import com.app.common.module.ViewIds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.pub.activity.bean.AppsBench;

import java.util.Collection;
import java.util.List;

public class AppsAdapter extends BaseQuickAdapter<AppsBench, BaseViewHolder> {

    public AppsAdapter(List<AppsBench> data) {
        super(LayoutIds.item_apps, data);
    }


    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void convert(BaseViewHolder helper, AppsBench item) {
        helper.setText(ViewIds.tv_apps_title, item.getTitle());
        RecyclerView recyclerView = helper.getView(ViewIds.recycler_view_apps_item);
        List<AppsBench.Item> list = item.getList();
        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // group's items.
        AppsItemGridAdapter adapter = new AppsItemGridAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes the grid adapter built over this same list, so this is the tapped
            // cell's item; with no listener set, the tap is dropped.
            AppsBench.Item appsItem = list.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(appsItem);
            }
        });
    }

    @Override
    public void setList(Collection<? extends AppsBench> newData) {
        super.setList(newData);
    }

    public interface OnItemClickListener {
        void onItemClick(AppsBench.Item item);
    }

}
