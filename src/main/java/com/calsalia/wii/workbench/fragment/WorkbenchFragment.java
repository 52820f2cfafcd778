/*
 * Builds the workbench tab from several view-model loads, each feeding its own live data: the
 * index (name, community, banners), the backlog count for the red dot, today's figures, today's
 * work area and the attendance-board permission. loadAll starts them at start and on
 * pull-to-refresh, which also reloads the two child list pages; the spinner stops when the view
 * model reports loading as false. Entry methods either start native pages or open H5 pages by
 * joining the app's H5 base URL, H5_PAGES and a page name. A scan goes through the QR service, and
 * its code picks a native page, the owner contact list or the plain result page.
 */
package com.calsalia.wii.workbench.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.common.core.util.ToastUtils;
import com.calsalia.wii.base.bean.QRCodeInfoBean;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.base.service.IQRCodeService;
import com.calsalia.wii.base.service.IRouterService;
import com.calsalia.wii.core.base.BaseFragment;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.activity.ClockInOutActivity;
import com.calsalia.wii.workbench.activity.FileUploadActivity;
import com.calsalia.wii.workbench.activity.QRCodeLoginActivity;
import com.calsalia.wii.workbench.activity.QRCodeResultActivity;
import com.calsalia.wii.workbench.activity.ScheduleActivity;
import com.calsalia.wii.workbench.activity.TodoActivity;
import com.calsalia.wii.workbench.adapter.BannerAdapter;
import com.calsalia.wii.workbench.adapter.MyViewPagerAdapter;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.calsalia.wii.workbench.bean.WorkbenchBannerBean;
import com.calsalia.wii.workbench.viewmodel.WorkbenchViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;

import app.service.ServiceLocator;
import lib.shared.common.base.callback.ResultCallback;
import lib.shared.common.core.config.AppConfig;

/**
 * The workbench tab: the user's day at a glance (name, community, banner, today's shift and
 * figures, the backlog dot, the attendance board for those allowed), the todo and announcement
 * pages, and the entries to the workbench pages. Its views and click handlers are bound by
 * WorkbenchFragment_ViewBinding; pulling down reloads everything.
 */
public class WorkbenchFragment extends BaseFragment<WorkbenchViewModel> {
    /**
     * Request code handed to the QR service, so that parseScanResult can match the scan's result.
     */
    public static final int REQUEST_SCAN = 1001;
    /**
     * Path put between the H5 base URL and the page name in openH5.
     */
    public static final String H5_PAGES = "/xdj-h5-c5/#/";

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

    /**
     * Created with this fragment and kept, so the refresh listener reloads the same instances the
     * pager shows.
     */
    public final TodoFragment todoFragment = new TodoFragment();
    public final AnnouncementFragment announcementFragment = new AnnouncementFragment();

    @Override
    public Class<WorkbenchViewModel> getViewModelClass() {
        return WorkbenchViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        fitStatusBar(viewStatus);
        bannerViewPager.setAdapter(new BannerAdapter());
        MyViewPagerAdapter pages = new MyViewPagerAdapter(getChildFragmentManager());
        pages.addFragment(todoFragment, getString(R.string.workbench_todo));
        pages.addFragment(announcementFragment, getString(R.string.workbench_announcement));
        mViewPager.setAdapter(pages);
        mTabLayout.setupWithViewPager(mViewPager);
        // A pull reloads the header data and both list pages; the spinner is turned off by the
        // loading observer, not here.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            loadAll();
            todoFragment.reload();
            announcementFragment.reload();
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void observeData() {
        viewModel.getIndexLiveData().observe(this, index -> {
            // A null index leaves the header as it was.
            if (index == null) {
                return;
            }
            tvName.setText(index.getUserName());
            SpaceInfoBean space = viewModel.getSpaceInfo();
            // Prefers the view model's space name when it is non-empty, and falls back to the
            // index's project name otherwise. Example: no space info shows the project name.
            tvCommunity.setText(space != null && !TextUtils.isEmpty(space.getName()) ? space.getName() : index.getProjectName());
            ((BannerViewPager<WorkbenchBannerBean>) bannerViewPager).refreshData(index.getBannerList());
        });
        viewModel.getLoading().observe(this, loading -> {
            // Only a false value stops the spinner; true and null leave it as it is.
            if (loading != null && !loading) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // The dot shows when open plus unread is above zero. Example: 0 open and 3 unread show it;
        // a null count hides it.
        viewModel.getBacklogNumLiveData().observe(this, num ->
                ivRemindDot.setVisibility(num != null && num.getBacklogNum() + num.getUnreadNum() > 0 ? View.VISIBLE : View.GONE));
        viewModel.getTaskStatsLiveData().observe(this, stats -> {
            // A null stats value shows 0 for both figures.
            tvTodayTask.setText(String.valueOf(stats == null ? 0 : stats.getTodayTaskNum()));
            tvTodayTodo.setText(String.valueOf(stats == null ? 0 : stats.getTodayTodoNum()));
        });
        viewModel.getWorkAreaLiveData().observe(this, area -> {
            String times = viewModel.formatWorkTimes(area);
            // An empty time string means no shift today.
            tvTodayShiftInfo.setText(TextUtils.isEmpty(times) ? getString(R.string.no_shift) : times);
        });
        // Boolean.TRUE.equals hides the board for null as well as false.
        viewModel.getTaskBoardLiveData().observe(this, visible ->
                layoutWorkbenchAttendanceBoard.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
    }

    @Override
    public void initData() {
        // The first load; later ones come from pull-to-refresh and, for the backlog count alone,
        // from each resume.
        loadAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a page that read or completed a backlog item.
        viewModel.loadBacklogNum();
    }

    /**
     * Each load feeds its own live data, observed separately in observeData, so no observer waits
     * on another.
     */
    public void loadAll() {
        viewModel.loadWorkbenchIndex();
        viewModel.loadBacklogNum();
        viewModel.loadTaskStats();
        viewModel.loadWorkArea();
        viewModel.loadFunctionPermissions();
    }

    /** Opens one of the H5 pages on the app's host. */
    public void openH5(String page) {
        IRouterService router = viewModel.getRouterService();
        // Without a router service the tap does nothing.
        if (router != null) {
            // Example: openH5("projectlist") opens the H5 base URL followed by H5_PAGES and then
            // projectlist.
            router.openUrl(activity, AppConfig.getInstance().getH5BaseUrl() + H5_PAGES + page);
        }
    }

    public void goToProjectList() {
        openH5("projectlist");
    }

    public void goToUnreadList() {
        startActivity(new Intent(activity, TodoActivity.class));
    }

    public void goToAttendanceList() {
        startActivity(new Intent(activity, ScheduleActivity.class));
    }

    public void goToAttendanceApplyC5() {
        openH5("attendanceapply");
    }

    public void goToAttendanceStatisticsC5() {
        openH5("attendancestatistics");
    }

    public void onScanClick() {
        // The scan result comes back to onActivityResult under REQUEST_SCAN.
        ServiceLocator.getInstance().getQrCodeService().startScanFromFragment(this, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through the QR service; only a non-null code is handled.
        String code = ServiceLocator.getInstance().getQrCodeService().parseScanResult(requestCode, resultCode, data);
        if (code != null) {
            handleScanResult(code);
        }
    }

    /**
     * An owner archive code opens the owner's contacts; a business code opens the page of its
     * record's type (QR login, QR upload); anything else shows the text on the result page.
     */
    public void handleScanResult(String code) {
        IQRCodeService qrCodeService = ServiceLocator.getInstance().getQrCodeService();
        // The fallback intent is built up front, so both the plain-text branch and an unknown
        // business type can start it.
        Intent result = qrCodeService.getResultIntent(activity).putExtra(QRCodeResultActivity.RESULT, code);
        // Owner archive codes are tested first, so a code that would also pass isBusinessCode
        // opens the contact list.
        if (qrCodeService.isOwnerArchiveCode(code)) {
            qrCodeService.openOwnerContactList(activity, code);
        } else if (qrCodeService.isBusinessCode(code)) {
            // Only the business part of the code is sent to look up the record.
            qrCodeService.requestQrCodeInfo(this, qrCodeService.getBusinessCode(code), new ResultCallback<QRCodeInfoBean>() {
                @Override
                public void onSuccess(QRCodeInfoBean info) {
                    // "login" opens QRCodeLoginActivity and "fileUpload" opens FileUploadActivity,
                    // each given the record under the INFO key. Any other type opens the plain
                    // result page with the raw code.
                    Class<? extends Activity> page = "login".equals(info.getQrBusinessType()) ? QRCodeLoginActivity.class
                            : "fileUpload".equals(info.getQrBusinessType()) ? FileUploadActivity.class : null;
                    startActivity(page == null ? result : new Intent(activity, page).putExtra(QRCodeLoginActivity.INFO, info));
                }

                @Override
                public void onError(String message) {
                    // The service has shown the message.
                }
            });
        } else {
            startActivity(result);
        }
    }

    public void goToWorkListTodayTask() {
        openH5("worklist?type=todayTask");
    }

    public void goToWorkListTodayTodoTask() {
        openH5("worklist?type=todayTodo");
    }

    public void goToWorkListCumulativeTask() {
        openH5("worklist?type=cumulative");
    }

    public void goToClockIn() {
        // A missing shift, or one without a project id, shows the no-shift toast instead of
        // opening the punch page.
        ClockInOutParams params = viewModel.buildClockInOutParams();
        if (params == null || params.getProjectId() == null) {
            ToastUtils.show(getString(R.string.no_shift));
            return;
        }
        // The params travel as a Serializable extra under ClockInOutActivity.PARAMS.
        startActivity(new Intent(activity, ClockInOutActivity.class).putExtra(ClockInOutActivity.PARAMS, params));
    }
}
