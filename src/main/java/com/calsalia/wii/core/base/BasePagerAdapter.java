/*
 * Pager adapter that reuses item views: destroyItem parks each removed view in recycledViews, and
 * instantiateItem takes from that list before inflating a new one, then lets the subclass bind it.
 * Subclasses set context, data and recycledViews and supply the layout id and bindItem.
 */
package com.calsalia.wii.core.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Pager 循环 构建类
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    public Context context;
    public List<T> data;
    public LinkedList<View> recycledViews;


    public abstract int getItemLayoutId();

    public abstract void bindItem(View view, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View recycledView;
        if (!recycledViews.isEmpty()) {
            recycledView = recycledViews.remove(0);
        } else {
            recycledView = View.inflate(context, getItemLayoutId(), null);
        }
        // With getCount equal to data.size() the modulo leaves position unchanged; if a subclass
        // reports a larger count, position 7 over 3 items binds item 1.
        bindItem(recycledView, position % data.size());
        container.addView(recycledView);
        return recycledView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View recycledView = (View) object;
        recycledViews.add(recycledView);
        container.removeView(recycledView);
    }

}
