// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by the registry): a plain pager of banner pages,
// each made by the BaseBannerAdapter it is given (no auto-play, no indicator).
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages stop at both ends and never turn by themselves, while the library's pager loops and
 * auto-plays by default. Each page is inflated with view type 0.
 */
public class BannerViewPager<T> extends FrameLayout {
    public final ViewPager pager;
    private BaseBannerAdapter<T, ? extends BaseViewHolder<T>> adapter;
    private final List<T> pages = new ArrayList<>();

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T, ? extends BaseViewHolder<T>> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Shows these pages in place of the ones shown. */
    public void refreshData(List<T> data) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(0), container, false);
                adapter.bind(adapter.createViewHolder(view, 0), pages.get(position), position, pages.size());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
