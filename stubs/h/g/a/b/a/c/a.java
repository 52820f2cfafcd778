// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiTypeDelegate under its obfuscated name: gives each row
// a type (a(data, position)) and each type a layout (a(type, layout)).
package h.g.a.b.a.c;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public abstract int a(List<? extends T> data, int position);

    public a<T> a(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
        return this;
    }

    public int layoutOf(int viewType) {
        return layouts.get(viewType);
    }
}
