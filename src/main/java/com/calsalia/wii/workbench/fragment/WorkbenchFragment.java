package com.calsalia.wii.workbench.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.calsalia.wii.core.base.BaseFragment;
import com.calsalia.wii.workbench.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * The workbench tab: the user's day at a glance and the entries to the workbench pages. Its views
 * and click handlers are bound by WorkbenchFragment_ViewBinding.
 */
public class WorkbenchFragment extends BaseFragment {
    public BannerViewPager bannerViewPager;
    public View viewStatus;
    public TextView tvName;
    public TextView tvCommunity;
    public TextView tvTodayShiftInfo;
    public TextView tvTodayTask;
    public TextView tvTodayTodo;
    public ViewPager mViewPager;
    public TabLayout mTabLayout;
    public ImageView ivRemind;
    public ImageView ivRemindDot;
    public TextView tvTodayShiftKey;
    public View layoutWorkbenchAttendanceBoard;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public AppBarLayout mAppBarLayout;
    public TextView tvAttendanceApplyC4;
    public View ivAttendanceApplyArrowC4;
    public View layoutTasksC4;
    public View dividerC5ButtonsTop;
    public View layoutC5Buttons;
    public View rlAttendanceApplyC5;
    public View rlAttendanceStatisticsC5;
    public View dividerC5Buttons;
    public TextView tvWorkbenchAttendanceBoardTitle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Override
    public void initView() {
        fitStatusBar(viewStatus);
    }

    public void goToProjectList() {
    }

    public void goToUnreadList() {
    }

    public void goToAttendanceList() {
    }

    public void goToAttendanceApplyC5() {
    }

    public void goToAttendanceStatisticsC5() {
    }

    public void onScanClick() {
    }

    public void goToWorkListTodayTask() {
    }

    public void goToWorkListTodayTodoTask() {
    }

    public void goToWorkListCumulativeTask() {
    }

    public void goToClockIn() {
    }
}
