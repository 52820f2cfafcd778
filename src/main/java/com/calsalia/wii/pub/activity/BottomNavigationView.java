/*
 * Builds a row of tabs from a list of IndexButton items and hands the resulting fragments and tab
 * views to a BindFragmentListener. setData keeps only the items whose name maps to a fragment,
 * then refreshTabs clears the row, sizes both arrays to the kept items, and inflates and binds one
 * item layout per entry. Tab clicks are reported to the listener by position, and an empty list is
 * reported through onEmpty instead. A listener must be set before setData or refreshTabs runs,
 * since both paths call it directly.
 */
package com.calsalia.wii.pub.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.bean.IndexButton;
import com.calsalia.wii.pub.fragment.AppsFragment;
import com.calsalia.wii.pub.fragment.DecorationFragment;
import com.calsalia.wii.pub.fragment.PersonalFragment;
import com.calsalia.wii.workbench.fragment.WorkbenchFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {
    public BindFragmentListener bindFragmentListener;
    public Fragment[] fragments;
    public TextView[] tabViews;
    public List<IndexButton> items = new ArrayList<>();
    /**
     * In a horizontal layout, weight 1 on every tab splits the width equally; with four tabs each
     * gets a quarter.
     */
    public LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1F);
    public LayoutInflater inflater;

    public BottomNavigationView(Context context) {
        super(context);
        this.initInflater();
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initInflater();
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initInflater();
    }

    public final void initInflater() {
        inflater = LayoutInflater.from(this.getContext());
    }

    public final void refreshTabs() {
        this.removeAllViews();
        // Both arrays are recreated on every rebuild so that slot i always matches item i, which
        // bindItem fills in.
        fragments = new Fragment[items.size()];
        tabViews = new TextView[items.size()];
        // An empty list still removes the old tabs and leaves zero-length arrays before onEmpty is
        // called.
        if (items.size() == 0){
            bindFragmentListener.onEmpty();
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(R.layout.item_navigation, null);
            bindItem(view, i, items.get(i));
            this.addView(view);
        }

        bindFragmentListener.onItemsBound(fragments, tabViews);
    }

    public void setBindFragmentListener(BindFragmentListener listener) {
        this.bindFragmentListener = listener;
    }

    /**
     * Keeps the items that name a page this bar has and rebuilds at once; a null list throws.
     */
    public void setData(List<IndexButton> items) {
        this.items = new ArrayList<>();
        for (IndexButton item : items) {
            // Only user, apps, smartDecoration and workbench pass; the fragment made for this test
            // is discarded, and bindItem makes a fresh one.
            if (item.getItemName() != null && createFragment(item.getItemName()) != null) {
                this.items.add(item);
            }
        }
        this.refreshTabs();
    }

    public final void bindItem(View view, final int position, IndexButton item) {
        ViewHolder vh = new ViewHolder(view);
        vh.navigation_view.setLayoutParams(itemLayoutParams);
        // Only the first tab starts selected; this class never changes the selection afterwards.
        if (position == 0) {
            vh.navigation_view.setSelected(true);
        }
        vh.navigation_view.setText(item.getItemValue());
        //创建对应view和fragment
        fragments[position] = createFragment(item.getItemName());
        tabViews[position] = setTabIcon(item.getItemName(), vh);
        // position is captured per tab, so a click on the third tab reports 2.
        view.setOnClickListener(v -> {
            bindFragmentListener.onItemClick(position);
        });
    }

    /**
     * 根据配置生成相应的Fragment
     */
    public final Fragment createFragment(String itemName) {
        // Switching on a null string throws, which is why setData checks the name for null first.
        switch (itemName) {
            case "user":
                return new PersonalFragment();
            case "apps":
                return new AppsFragment();
            case "smartDecoration":
                return new DecorationFragment();
            case "workbench":
                return new WorkbenchFragment();
        }
        return null;
    }

    /**
     * Sets the top drawable for a known name and returns the same TextView that bindItem stores in
     * tabViews; an unknown name returns null.
     */
    public final TextView setTabIcon(String itemName, ViewHolder holder) {
        switch (itemName) {
            case "data":
                holder.navigation_view.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bottom_index),
                        null, null);
                return holder.navigation_view;
            case "user":
                holder.navigation_view.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bottom_mine),
                        null, null);
                return holder.navigation_view;
            case "apps":
                holder.navigation_view.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bottom_apps),
                        null, null);
                return holder.navigation_view;
            case "smartDecoration":
                holder.navigation_view.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bottom_smart_decoration),
                        null, null);
                return holder.navigation_view;
            case "workbench":
                holder.navigation_view.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bottom_workbench),
                        null, null);
                return holder.navigation_view;
        }
        return null;
    }

    public interface BindFragmentListener {
        void onItemsBound(Fragment[] fragments, TextView[] tabViews);

        void onItemClick(int position);

        void onEmpty();
    }

    public static class ViewHolder {
        public TextView navigation_view;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
