/*
 * Builds a bottom tab bar from a list of IndexButton entries. setData stores the list, and
 * rebuildTabs clears the bar and calls addTab for each button, which maps the button's link to a
 * fragment and an icon and adds one equally weighted tab view per supported link. The listener
 * gets onEmpty for an empty list, or onTabsReady with the parallel fragment and tab view lists,
 * and each click reports the tab's position through onTabSelected. A listener must be set before
 * setData, because every path calls it without a null check.
 */
package com.calsalia.wii.home.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.wii.pub.activity.bean.IndexButton;
import com.calsalia.wii.pub.fragment.AppsFragment;
import com.calsalia.wii.pub.fragment.DecorationFragment;
import com.calsalia.wii.home.ui.home.fragment.WorkOrderFragment;
import com.calsalia.wii.home.ui.space.SpaceFragment;

import java.util.ArrayList;
import java.util.List;

import app.service.ServiceLocator;
import lib.app.platform.core.util.Logger;
import lib.app.platform.core.util.ToastUtils;
import lib.app.platform.home.R;

/**
 * 底部导航栏目
 */
public class BottomNavigationView extends LinearLayout {

    public List<Fragment> fragments;
    public List<View> tabViews;
    /**
     * Starts empty, so a rebuild before setData reports onEmpty instead of failing on a null list.
     */
    public List<IndexButton> buttons = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Holds the label of the last tab added, because addTab overwrites it for every tab.
     */
    public String currentValue;
    public FragmentBindListener fragmentListener;

    /**
     * A weight of 1.0 on every tab splits the bar's width equally, so four tabs get a quarter
     * each. All tabs share this one instance.
     */
    public final LinearLayout.LayoutParams tabLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInflater();
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflater();
    }

    public BottomNavigationView(Context context) {
        super(context);
        initInflater();
    }

    private void onTabClicked(int position, View v) {
        // Only the item named "appWorkOrder" is gated. While user info is still null, a loading
        // toast is shown and the selection is not reported; every other tab reports at once.
        if (TextUtils.equals(((IndexButton) v.getTag()).getItemName(), "appWorkOrder")) {
            if (ServiceLocator.getInstance().getUserService().getUserInfo() == null) {
                ToastUtils.show("数据加载中，请稍后重试！");
            } else {
                fragmentListener.onTabSelected(position);
            }
        } else {
            fragmentListener.onTabSelected(position);
        }
    }

    public final void addTab(IndexButton indexButton) {
        // 去掉链接中的查询参数
        String link = indexButton.getLink();
        if (!TextUtils.isEmpty(link) && link.contains("?")) {
            // The query string is stripped so the link matches the switch cases. A link ending
            // ".../tabs/apps?id=1" keeps only ".../tabs/apps", the part before the first '?'.
            String[] split = link.split("\\?");
            link = split[0];
        }
        if (TextUtils.isEmpty(link)) return;
        Fragment fragment = null;
        try {
            // Any throwable from creation is logged and treated as no fragment, so that button is
            // skipped just like an unsupported link.
            fragment = createFragment(link);
        } catch (Throwable e) {
            Logger.error(e.getMessage());
        }
        if (fragment == null) return;
        // Inflated with no parent; addView below attaches it, and it uses the shared weighted
        // params.
        View layout = inflater.inflate(R.layout.layout_bottom_tab, null);
        ViewHolder viewHolder = new ViewHolder(layout);
        viewHolder.root.setLayoutParams(tabLayoutParams);
        currentValue = indexButton.getItemValue();
        viewHolder.tvIndex.setText(currentValue);
        fragments.add(fragment);
        // applyTabIcon handles the same eight links as createFragment, so here it returns the tab
        // root and the two lists stay the same length.
        tabViews.add(applyTabIcon(link, viewHolder));

        // Positions count accepted tabs only, not buttons. If the second of three buttons is
        // skipped, the third becomes position 1. Only the first accepted tab starts out selected.
        int index = fragments.indexOf(fragment);
        if (index == 0) {
            viewHolder.root.setSelected(true);
        }

        layout.setTag(indexButton);
        // The index is fixed when the tab is created, so it matches the fragment's slot in the
        // list passed to onTabsReady.
        layout.setOnClickListener(view -> onTabClicked(index, view));
        addView(layout);

    }

    /**
     * 为底部导航栏目设置图标。
     *
     * @param link       导航栏项目链接
     * @param viewHolder 导航项对应的控件
     * @return 当链接不支持的情况下返回null, 否则返回ViewHolder内的根视图
     */
    public final View applyTabIcon(String link, ViewHolder viewHolder) {
        View root = null;
        switch (link) {
            case "xiaodangjia://tabs/apps":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_apps);
                break;
            case "xiaodangjia://tabs/workbench":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_workbench);
                break;
            case "xiaodangjia://tabs/spaceStatus":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_space);
                break;
            case "xiaodangjia://tabs/userCenter":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_user_center);
                break;
            case "xiaodangjia://tabs/analysis/home":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_analysis_home);
                break;
            case "xiaodangjia://tabs/analysis/team":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_analysis_team);
                break;
            case "xiaodangjia://flutter/workOrder/list":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_work_order);
                break;
            case "xiaodangjia://flutter/decoration/task_list":
                root = viewHolder.root;
                viewHolder.ivIcon.setImageResource(R.drawable.icon_decoration);
                break;
        }
        return root;
    }


    public final void initInflater() {
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * 构建TAB
     */
    public final void rebuildTabs() {
        // Old tabs and both lists are replaced rather than appended to, so every rebuild starts
        // again from position 0.
        removeAllViews();
        fragments = new ArrayList<>();
        tabViews = new ArrayList<>();
        if (buttons.size() == 0) {
            fragmentListener.onEmpty();
            return;
        }
        for (IndexButton button :
                buttons) {
            addTab(button);
        }
        // This is called even if every button was skipped, and then both lists are empty; onEmpty
        // is not reported in that case.
        fragmentListener.onTabsReady(fragments, tabViews);
    }

    public void setBindFragmentListener(FragmentBindListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public void setData(List<IndexButton> buttons) {
        this.buttons = buttons;
        rebuildTabs();
    }


    /**
     * Returns null for any link not listed. Four links are resolved through ARouter routes and
     * cast to Fragment, and the other four are constructed directly.
     */
    public final Fragment createFragment(String link) {
        Fragment fragment = null;
        switch (link) {
            case "xiaodangjia://tabs/apps":
                fragment = new AppsFragment();
                break;
            case "xiaodangjia://tabs/workbench":
                fragment = (Fragment) ARouter.getInstance().build("/workbench/workbenchFragment").navigation();
                break;
            case "xiaodangjia://tabs/spaceStatus":
                fragment = new SpaceFragment();
                break;
            case "xiaodangjia://tabs/userCenter":
                fragment = (Fragment) ARouter.getInstance().build("/user/personalFragment").navigation();
                break;
            case "xiaodangjia://tabs/analysis/home":
                fragment = (Fragment) ARouter.getInstance().build("/analysis/home").navigation();
                break;
            case "xiaodangjia://tabs/analysis/team":
                fragment = (Fragment) ARouter.getInstance().build("/analysis/team").navigation();
                break;
            case "xiaodangjia://flutter/workOrder/list":
                fragment = new WorkOrderFragment();
                break;
            case "xiaodangjia://flutter/decoration/task_list":
                fragment = new DecorationFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * 默认控件取ID
     */
    public static class ViewHolder {

        public View root;

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_index)
        public TextView tvIndex;

        public ViewHolder(View itemView) {
            root = itemView;
            // root is set first, and it is the view whose selected state marks the active tab.
            // ButterKnife.bind then fills ivIcon and tvIndex through the generated holder binding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fragment生存时绑定
     */
    public interface FragmentBindListener {
        /**
         * Called by rebuildTabs in place of onTabsReady when the button list is empty.
         */
        void onEmpty();

        void onTabsReady(List<Fragment> fragments, List<View> tabViews);

        /**
         * The position indexes the fragment list from the latest onTabsReady.
         */
        void onTabSelected(int position);
    }

}
