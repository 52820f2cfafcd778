/*
 * Looks up every view this fragment layout needs and stores it in the WorkbenchFragment's fields.
 * It also attaches click listeners to ten entries, and each listener calls one of the fragment's
 * navigation methods between NBSActionInstrumentation enter and exit calls. The constructor must
 * run against the inflated layout before the fragment touches those fields. unbind must run
 * exactly once afterwards: it nulls the fragment's view fields, detaches every listener through
 * references this binding kept, and throws on a second call.
 */
package com.calsalia.wii.workbench.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhpan.bannerview.BannerViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.shared.common.workbench.ViewIds;

/**
 * Holds two kinds of reference: target for field assignment, and one View per clickable entry,
 * which unbind uses to remove listeners.
 */
public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how unbind detects it has already run.
   */
  public WorkbenchFragment target;

  /**
   * Kept because the fragment's own tvCommunity field is nulled in unbind before listeners are
   * removed, so this is the reference unbind detaches through.
   */
  public View tvCommunityView;

  public View ivRemindView;

  public View tvAttendanceApplyC4View;

  public View rlAttendanceApplyC5View;

  public View rlAttendanceStatisticsC5View;

  /**
   * scanView and the four entry views after it have no matching field on the fragment, so these
   * fields are the only references the binding keeps to them.
   */
  public View scanView;

  public View todayTaskView;

  public View todayTodoTaskView;

  public View cumulativeTaskView;

  public View clockInView;

  /**
   * source is the root searched for each id. Every lookup is required: ButterKnife's Utils throws
   * IllegalStateException, quoting the description string, if an id is missing or the view has the
   * wrong type. The layout must therefore contain all of these ids.
   */
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    this.target = target;

    View view;
    target.bannerViewPager = Utils.findRequiredViewAsType(source, ViewIds.bannerViewPager, "field 'bannerViewPager'", BannerViewPager.class);
    target.viewStatus = Utils.findRequiredView(source, ViewIds.viewStatus, "field 'viewStatus'");
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tvName, "field 'tvName'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, ViewIds.tvCommunity, "field 'tvCommunity' and method 'goToProjectList'");
    // Checks the found view is a TextView before assigning it; the same view object is then kept
    // for unbinding and given the listener.
    target.tvCommunity = Utils.castView(view, ViewIds.tvCommunity, "field 'tvCommunity'", TextView.class);
    tvCommunityView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on a later main-loop pass. A quick double tap, or taps on two different entries in the same
    // pass, therefore runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The fragment call sits between the enter and exit calls, so instrumentation attributes
        // the work to this click.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToProjectList();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvTodayShiftInfo = Utils.findRequiredViewAsType(source, ViewIds.tvTodayShiftInfo, "field 'tvTodayShiftInfo'", TextView.class);
    target.tvTodayTask = Utils.findRequiredViewAsType(source, ViewIds.tvTodayTask, "field 'tvTodayTask'", TextView.class);
    target.tvTodayTodo = Utils.findRequiredViewAsType(source, ViewIds.tvTodayTodo, "field 'tvTodayTodo'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, ViewIds.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, ViewIds.ivRemind, "field 'ivRemind' and method 'goToUnreadList'");
    target.ivRemind = Utils.castView(view, ViewIds.ivRemind, "field 'ivRemind'", ImageView.class);
    ivRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToUnreadList();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivRemindDot = Utils.findRequiredViewAsType(source, ViewIds.ivRemindDot, "field 'ivRemindDot'", ImageView.class);
    target.tvTodayShiftKey = Utils.findRequiredViewAsType(source, ViewIds.tvTodayShiftKey, "field 'tvTodayShiftKey'", TextView.class);
    target.layoutWorkbenchAttendanceBoard = Utils.findRequiredView(source, ViewIds.layoutWorkbenchAttendanceBoard, "field 'layoutWorkbenchAttendanceBoard'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, ViewIds.tvAttendanceApplyC4, "field 'tvAttendanceApplyC4' and method 'goToAttendanceList'");
    target.tvAttendanceApplyC4 = Utils.castView(view, ViewIds.tvAttendanceApplyC4, "field 'tvAttendanceApplyC4'", TextView.class);
    tvAttendanceApplyC4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToAttendanceList();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivAttendanceApplyArrowC4 = Utils.findRequiredView(source, ViewIds.ivAttendanceApplyArrowC4, "field 'ivAttendanceApplyArrowC4'");
    target.layoutTasksC4 = Utils.findRequiredView(source, ViewIds.layoutTasksC4, "field 'layoutTasksC4'");
    target.dividerC5ButtonsTop = Utils.findRequiredView(source, ViewIds.dividerC5ButtonsTop, "field 'dividerC5ButtonsTop'");
    target.layoutC5Buttons = Utils.findRequiredView(source, ViewIds.layoutC5Buttons, "field 'layoutC5Buttons'");
    view = Utils.findRequiredView(source, ViewIds.rlAttendanceApplyC5, "field 'rlAttendanceApplyC5' and method 'goToAttendanceApplyC5'");
    // No cast here because the fragment field is a plain View, unlike the TextView and ImageView
    // fields above.
    target.rlAttendanceApplyC5 = view;
    rlAttendanceApplyC5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToAttendanceApplyC5();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.rlAttendanceStatisticsC5, "field 'rlAttendanceStatisticsC5' and method 'goToAttendanceStatisticsC5'");
    target.rlAttendanceStatisticsC5 = view;
    rlAttendanceStatisticsC5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToAttendanceStatisticsC5();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.dividerC5Buttons = Utils.findRequiredView(source, ViewIds.dividerC5Buttons, "field 'dividerC5Buttons'");
    target.tvWorkbenchAttendanceBoardTitle = Utils.findRequiredViewAsType(source, ViewIds.tvWorkbenchAttendanceBoardTitle, "field 'tvWorkbenchAttendanceBoardTitle'", TextView.class);
    // The description mentions only a method, since onScanClick is the only use of this view on
    // the fragment.
    view = Utils.findRequiredView(source, ViewIds.scanEntry, "method 'onScanClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onScanClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.todayTaskEntry, "method 'goToWorkListTodayTask'");
    todayTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToWorkListTodayTask();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.todayTodoEntry, "method 'goToWorkListTodayTodoTask'");
    todayTodoTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToWorkListTodayTodoTask();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cumulativeTaskEntry, "method 'goToWorkListCumulativeTask'");
    cumulativeTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToWorkListCumulativeTask();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.clockInEntry, "method 'goToClockIn'");
    clockInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.goToClockIn();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Must not run before the constructor has finished, because it dereferences every stored click
   * view without null checks.
   */
  @Override
  public void unbind() {
    WorkbenchFragment target = this.target;
    // A repeated unbind finds target already null and fails here rather than touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so this binding no longer points at the fragment once
    // unbinding starts.
    this.target = null;

    // Nulls each view field the constructor set, so the fragment holds no views after unbinding.
    target.bannerViewPager = null;
    target.viewStatus = null;
    target.tvName = null;
    target.tvCommunity = null;
    target.tvTodayShiftInfo = null;
    target.tvTodayTask = null;
    target.tvTodayTodo = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.ivRemind = null;
    target.ivRemindDot = null;
    target.tvTodayShiftKey = null;
    target.layoutWorkbenchAttendanceBoard = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.tvAttendanceApplyC4 = null;
    target.ivAttendanceApplyArrowC4 = null;
    target.layoutTasksC4 = null;
    target.dividerC5ButtonsTop = null;
    target.layoutC5Buttons = null;
    target.rlAttendanceApplyC5 = null;
    target.rlAttendanceStatisticsC5 = null;
    target.dividerC5Buttons = null;
    target.tvWorkbenchAttendanceBoardTitle = null;

    // Listeners are removed through the binding's own fields, because the fragment's fields are
    // already null and five of these views never had one.
    tvCommunityView.setOnClickListener(null);
    tvCommunityView = null;
    ivRemindView.setOnClickListener(null);
    ivRemindView = null;
    tvAttendanceApplyC4View.setOnClickListener(null);
    tvAttendanceApplyC4View = null;
    rlAttendanceApplyC5View.setOnClickListener(null);
    rlAttendanceApplyC5View = null;
    rlAttendanceStatisticsC5View.setOnClickListener(null);
    rlAttendanceStatisticsC5View = null;
    scanView.setOnClickListener(null);
    scanView = null;
    todayTaskView.setOnClickListener(null);
    todayTaskView = null;
    todayTodoTaskView.setOnClickListener(null);
    todayTodoTaskView = null;
    cumulativeTaskView.setOnClickListener(null);
    cumulativeTaskView = null;
    clockInView.setOnClickListener(null);
    clockInView = null;
  }
}
