// Stand-in for BannerViewPager's page holder: finds the page's views by id (a(id)).
package com.zhpan.bannerview;

import android.view.View;

public class BaseViewHolder<T> {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V a(int id) {
        return itemView.findViewById(id);
    }
}
