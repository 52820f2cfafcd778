// Stand-in for BaseRecyclerViewAdapterHelper's BaseDelegateMultiAdapter: a BaseQuickAdapter whose row type and
// layout come from a delegate (h.g.a.b.a.c.a, the library's obfuscated BaseMultiTypeDelegate).
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseDelegateMultiAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private h.g.a.b.a.c.a<T> delegate;

    public BaseDelegateMultiAdapter() {
        super(0);
    }

    /** Sets the delegate that types the rows. */
    public void a(h.g.a.b.a.c.a<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.a(getData(), position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return delegate.layoutOf(viewType);
    }
}
