// Stand-in for BannerViewPager's page adapter: a layout per page, a holder made on it and the bind call a(...).
package com.zhpan.bannerview;

import android.view.View;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> {
    public abstract int getLayoutId(int viewType);

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract void a(VH holder, T data, int position, int pageSize);

    @SuppressWarnings("unchecked")
    void bind(BaseViewHolder<T> holder, T data, int position, int pageSize) {
        a((VH) holder, data, position, pageSize);
    }
}
