// Stand-in for BaseRecyclerViewAdapterHelper's BaseDelegateMultiAdapter: a BaseQuickAdapter whose row type and
// layout come from a BaseMultiTypeDelegate.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseDelegateMultiAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private BaseMultiTypeDelegate<T> delegate;

    public BaseDelegateMultiAdapter() {
        super(0);
    }

    /** Sets the delegate that types the rows. */
    public void setMultiTypeDelegate(BaseMultiTypeDelegate<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemType(getData(), position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return delegate.getLayoutId(viewType);
    }
}
