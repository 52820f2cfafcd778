/*
 * Gathers view ids from the workbench module's R class as constants, so code outside that module
 * can find these views by one shared name; as interface fields, each is implicitly public, static
 * and final.
 */
package lib.shared.common.workbench;

import com.calsalia.wii.workbench.R;

/** Views of the workbench tab's layout, by their resource ids. */
public interface ViewIds {
    /**
     * Each value is the R.id field of the same name, so these follow that layout's ids; renaming a
     * view id means renaming it here too, or the build fails.
     */
    int appBarLayout = R.id.appBarLayout;
    int bannerViewPager = R.id.bannerViewPager;
    int clockInEntry = R.id.clockInEntry;
    int cumulativeTaskEntry = R.id.cumulativeTaskEntry;
    int dividerC5Buttons = R.id.dividerC5Buttons;
    int dividerC5ButtonsTop = R.id.dividerC5ButtonsTop;
    int ivAttendanceApplyArrowC4 = R.id.ivAttendanceApplyArrowC4;
    int ivRemind = R.id.ivRemind;
    int ivRemindDot = R.id.ivRemindDot;
    int layoutC5Buttons = R.id.layoutC5Buttons;
    int layoutTasksC4 = R.id.layoutTasksC4;
    int layoutWorkbenchAttendanceBoard = R.id.layoutWorkbenchAttendanceBoard;
    int rlAttendanceApplyC5 = R.id.rlAttendanceApplyC5;
    int rlAttendanceStatisticsC5 = R.id.rlAttendanceStatisticsC5;
    int scanEntry = R.id.scanEntry;
    int swipeRefreshLayout = R.id.swipeRefreshLayout;
    int tabLayout = R.id.tabLayout;
    int todayTaskEntry = R.id.todayTaskEntry;
    int todayTodoEntry = R.id.todayTodoEntry;
    int tvAttendanceApplyC4 = R.id.tvAttendanceApplyC4;
    int tvCommunity = R.id.tvCommunity;
    int tvName = R.id.tvName;
    int tvTodayShiftInfo = R.id.tvTodayShiftInfo;
    int tvTodayShiftKey = R.id.tvTodayShiftKey;
    int tvTodayTask = R.id.tvTodayTask;
    int tvTodayTodo = R.id.tvTodayTodo;
    int tvWorkbenchAttendanceBoardTitle = R.id.tvWorkbenchAttendanceBoardTitle;
    int viewPager = R.id.viewPager;
    int viewStatus = R.id.viewStatus;
}
