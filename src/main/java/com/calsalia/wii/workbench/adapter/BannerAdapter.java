/*
 * Banner adapter for the workbench, whose items are WorkbenchBannerBean objects. Every page
 * inflates workbench_banner_item and createViewHolder wraps it in a BannerViewHolder. Binding
 * loads the bean's picture URL into the banner_image view through ImageLoader.
 */
package com.calsalia.wii.workbench.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.common.base.util.ImageLoader;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.bean.WorkbenchBannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * <pre>
 *     desc   : 说明：工作台上的Banner的Adapter类
 * </pre>
 *
 */
public class BannerAdapter extends BaseBannerAdapter<WorkbenchBannerBean, BannerAdapter.BannerViewHolder> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.workbench_banner_item;
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    /**
     * Binding is handed to the holder's bindData with the same arguments.
     */
    @Override
    public void a(BannerViewHolder holder, WorkbenchBannerBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    public static class BannerViewHolder extends BaseViewHolder<WorkbenchBannerBean> {
        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = a(R.id.banner_image);
        }

        public void bindData(WorkbenchBannerBean data, int position, int pageSize) {
            // The picture comes from getPicUrl, so a null bean fails here before anything loads.
            ImageLoader.load(data.getPicUrl(), bannerImage);
        }
    }
}
