/*
 * Runs the home screen: a bottom navigation bar builds its tabs from the button list the presenter
 * loads, and one fragment per tab is swapped inside a single container. onInit starts
 * text-to-speech, wires the views, refreshes config on a background thread, registers for EventBus
 * and network broadcasts, and posts a RefreshEvent once the presenter is ready. loadSuccess hands
 * the buttons to the bar, which calls back with the fragments and tab views that the tab-switching
 * methods share through currentTab. Announcements from the presenter go into a shared list and are
 * shown one dialog at a time, after any agreement dialog. onDestroy undoes the registrations made
 * in onInit.
 */
package com.calsalia.wii.home.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.dxc.util.DxcUtils;
import com.calsalia.wii.base.service.IUserService;
import com.calsalia.wii.core.arc.BaseMVPActivity;
import com.calsalia.wii.home.bean.AnnouncementInfoBean;
import com.calsalia.wii.pub.activity.bean.IndexButton;
import com.calsalia.wii.home.ui.home.fragment.WorkOrderFragment;
import com.calsalia.wii.home.utils.NetworkConnectChangedReceiver;
import com.calsalia.wii.lib_view.NetInfoView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import androidx.fragment.app.FragmentTransaction;
import lib.app.platform.base.event.RefreshEvent;
import app.service.ServiceLocator;
import lib.app.platform.base.util.AgreementDialog;
import lib.app.platform.base.util.MaskUtils;
import app.util2.TtsManager;
import lib.app.platform.core.concurrent.pool.ThreadHelper;
import app.core.arc.base.mvp.PresenterFactory;
import lib.app.platform.core.net.RequestFactory;
import app.mobile.pms.core.http.error.HttpError;
import app.mobile.pms.core.util.ActivityStack;
import com.app.common.core.util.CollectionUtils;
import lib.app.platform.core.util.DisplayUtils;
import lib.app.platform.core.util.Logger;
import lib.app.platform.core.util.SpHelper;
import lib.app.platform.core.util.ToastUtils;
import lib.app.platform.home.R;
import lib.app.platform.home.data.config.ConfigManager;
import lib.app.platform.home.dialog.AnnouncementDialog;
import lib.app.platform.home.dialog.MarketingDialog;
import lib.app.platform.home.event.UpgradeEvent;
import app.bind.LocationHelper;
import lib.app.platform.home.mvp.main.HomePresenter;
import lib.app.platform.home.mvp.main.HomeView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(extras = 1, path = "/home/homePage")
@NBSInstrumented
public class MainActivity extends BaseMVPActivity<HomePresenter> implements HomeView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Turns IndexButton data into tabs and reports back through FragmentBindListener; it also
     * serves as the view whose postDelayed queue runs the delayed door-service start and the
     * announcement check.
     */
    public BottomNavigationView bottomMainOrder;

    /**
     * 底部标签对应的Fragment
     */
    public List<Fragment> fragments;

    /**
     * 底部标签对应的View
     */
    public List<View> tabViews;

    /**
     * 碎片管理--事物
     */
    public FragmentTransaction fragmentTransaction;

    /**
     * 记录当前选中位置（默认位置为0）
     */
    public int currentTab = 0;

    /**
     * 记录第一次点击回退键的时间
     */
    public long exitTime = 0;

    /**
     * Shows the error or empty state chosen in loadFail; tapping its error state asks the
     * presenter to reload.
     */
    public NetInfoView netInfoView;

    /**
     * Registered in onInit and unregistered in onDestroy; the null check there covers a destroy
     * that comes before registration.
     */
    public NetworkConnectChangedReceiver networkReceiver;
    /**
     * Holds the announcement dialog most recently shown, so showAnnouncementDialog can refuse to
     * open a second one while it is on screen.
     */
    public AnnouncementDialog dialog;
    /**
     * Queue of announcements still to show; showAnnouncementDialog removes items from its front,
     * so it shrinks as dialogs appear.
     */
    public List<AnnouncementInfoBean> list;

    private void onNetErrorClick(View view) {
        if (getPresenter() != null) {
            getPresenter().refreshData();
        }
    }

    /**
     * Runs two seconds after onInitFinished; an exception is only logged, and one thrown by
     * showUserInfoFloat also skips registerWatermark.
     */
    private void initUserFeatures() {
        try {
            showUserInfoFloat();
            registerWatermark();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private void showPendingAnnouncements() {
        showAnnouncementDialog(list);
    }

    private void showAnnouncementQueue(List<AnnouncementInfoBean> data) {
        showAnnouncementDialog(data);
    }

    /**
     * Confirming stores the current server time under the marketing key, while cancelling stores
     * 0; both then ask the presenter to show marketing, and cancel dismisses first.
     */
    private void onMarketingConfirm(View view) {
        SpHelper.put("showMarketingDialogTime", RequestFactory.getServerTime());
        HomePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.showMarketing();
        }
    }

    private void onMarketingCancel(View view) {
        SpHelper.put("showMarketingDialogTime", 0L);
        HomePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.dismissMarketing();
            presenter.showMarketing();
        }
    }

    /**
     * Close callback given to AgreementDialog, so the announcement queue starts only after the
     * agreement dialog is gone.
     */
    private void onAnnouncementClose(View view) {
        showAnnouncementDialog(list);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to DxcUtils before normal dispatch, and the normal result is
        // returned unchanged.
        DxcUtils.bindDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_main;
    }

    public final void initView() {
        initStatusBar(0, null);
        bottomMainOrder = findViewById(R.id.bottom_main_order);
        netInfoView = findViewById(R.id.netInfoView);
        netInfoView.setOnErrorClickListener(this::onNetErrorClick);
        bottomMainOrder.setBindFragmentListener(new BottomNavigationView.FragmentBindListener() {
            @Override
            public void onEmpty() {
                // The bar had nothing to build, so the user is logged out and told to ask an
                // administrator to configure a role.
                ServiceLocator.getInstance().getUserService().logout();
                ToastUtils.show("请联系管理员配置角色");
            }

            // Order matters: setTabSelected and showFragment both read currentTab as the old
            // position, so it must be updated last or the old tab would never be deselected or
            // hidden.
            @Override
            public void onTabSelected(int index) {
                //更新原来位置和现在选中位置的底部标签图标
                setTabSelected(index);
                //跳转位置对应的fragment显示
                showFragment(index);
                //更新现在选中位置
                currentTab = index;
            }

            @Override
            public void onTabsReady(List<Fragment> fragments, List<View> tabViews) {
                // With no fragments the fields stay null, and onActivityResult, onNewIntent and
                // showFragment all return early.
                if (fragments == null || fragments.isEmpty() || getSupportFragmentManager() == null) {
                    return;
                }
                MainActivity.this.fragments = fragments;
                MainActivity.this.tabViews = tabViews;
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Only the current tab's fragment is added now; showFragment adds the others the
                // first time they are selected, and commitAllowingStateLoss lets this commit run
                // even after state has been saved.
                fragmentTransaction.add(R.id.viewpager, MainActivity.this.fragments.get(currentTab));
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void loadFail(HttpError error) {
        hideProgress();
        if (error == null || TextUtils.isEmpty(error.code)) {
            netInfoView.showError(getString(R.string.loadErrorMessage));
            return;
        }
        // Codes "110", "112" and "113" mean there is nothing to show, so the empty view appears;
        // for example "112" gives the empty view, while "500" or a missing code gives the
        // load-error message.
        switch (error.code) {
            case "110":
            case "112":
            case "113":
                netInfoView.showEmpty();
                break;
            default:
                netInfoView.showError(getString(R.string.loadErrorMessage));
                break;
        }
    }

    @Override
    public void loadSuccess(List<IndexButton> indexButtons) {
        hideProgress();
        if (netInfoView != null) {
            netInfoView.setVisibility(View.GONE);
        }
        // setData drives the bar's listener, which ends in onTabsReady or onEmpty.
        bottomMainOrder.setData(indexButtons);
    }

    @Override
    public void onInit(Bundle bundle) {
        // initView must run before bottomMainOrder is used below, and door services start two
        // seconds later on the bar's queue, skipped if the view is missing.
        super.onInit(bundle);
        TtsManager.getInstance().init();
        initView();
        ThreadHelper.execute(() -> ConfigManager.getInstance().refresh());
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        postRefreshEvent();
        if (bottomMainOrder != null) {
            bottomMainOrder.postDelayed(() -> ServiceLocator.getInstance().getDoorService().initServices(), 2000);
        }
    }

    public final void postRefreshEvent() {
        // The post is handed to the presenter's runWhenReady instead of being sent at once.
        getPresenter().runWhenReady(() -> EventBus.getDefault().post(new RefreshEvent()));
    }

    public final void registerNetworkReceiver() {
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        // The connectivity action is given as a literal string; the two Wi-Fi state actions use
        // WifiManager constants.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onInitFinished() {
        // A Handler built here uses the current thread's looper and delays the user features by
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initUserFeatures();
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments == null) {
            return;
        }
        // After the base handling, results go only to WorkOrderFragment instances among the tabs.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof WorkOrderFragment) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAnnouncementLoad(List<AnnouncementInfoBean> announcements) {
        // Replaces any queue still pending rather than appending to it.
        list = announcements;
        showAnnouncementsIfAllowed();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        LocationHelper.stopLocation();
        TtsManager.getInstance().shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press, or one more than 3000 ms after the last, shows a toast, records the time
        // and returns without calling super, so the screen stays. For example, presses at 10000
        // and 12500 ms differ by 2500, so the second clears Glide's memory cache and the activity
        // stack, flushes analytics, and lets super handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断2次点击事件时间
            long currentTimeMillis = System.currentTimeMillis();
            if ((currentTimeMillis - exitTime) > 3000) {
                ToastUtils.showShort(getString(R.string.exitPrompt));
                exitTime = currentTimeMillis;
                return false;
            } else {
                Glide.get(this).clearMemory();
                ActivityStack.getInstance().clear();
                ZhugeSDK.getInstance().flush(this.getApplicationContext());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置为第一个标签，并移除已添加的Fragment
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab resets to 0 even when no fragments exist; each fragment is then removed in its
        // own committed transaction while the list itself is kept.
        currentTab = 0;
        if (fragments == null) {
            return;
        }
        if (getSupportFragmentManager() != null) {
            for (Fragment fragment : fragments) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        }

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // 200 ms after each resume the pending queue is tried again, so announcements left in list
        // can still appear.
        if (bottomMainOrder != null){
            bottomMainOrder.postDelayed(this::showPendingAnnouncements, 200);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Does nothing when the list is empty or a dialog is showing. It removes the head, which
     * changes the caller's list, and the dismiss listener calls back with the same list. With
     * three items, A shows leaving two, its dismissal shows B, then C, and the last dismissal
     * finds the list empty. A null head is dropped with no dialog and no further chaining.
     */
    public final void showAnnouncementDialog(List<AnnouncementInfoBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AnnouncementInfoBean infoBean = list.remove(0);
        if (infoBean != null) {
            AnnouncementDialog announcementDialog = new AnnouncementDialog(this, infoBean);
            announcementDialog.setOnDismissListener(() -> showAnnouncementQueue(list));
            dialog = announcementDialog;
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeDialogDismiss(UpgradeEvent event) {
        if (event == null) return;
        // Only ANNOUNCEMENT_CLOSED triggers another upgrade check; other codes are ignored.
        if (event.getCode() == UpgradeEvent.ANNOUNCEMENT_CLOSED) {
            HomePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.checkUpgrade();
            }
        }
    }

    @Override
    public void showMarketDialog() {
        // This local dialog hides the field of the same name and is not tracked for the
        // one-at-a-time check.
        MarketingDialog dialog = new MarketingDialog();
        dialog.show(this, this::onMarketingConfirm, this::onMarketingCancel);
    }

    //注册照片水印能力
    public final void registerWatermark() {
        ImageService imageService = RouteProvider.getInstance().getService(ImageService.class);
        // The watermark is registered only when the image and user services exist and location
        // permission is already held.
        if (imageService == null) return;
        IUserService userService = RouteProvider.getInstance().getService(IUserService.class);
        if (userService == null) {
            return;
        }
        if (LocationHelper.hasLocationPermissions()) {
            // The label is computed once at registration: the user name alone when no mobile is
            // set, otherwise the name followed by the masked mobile in parentheses.
            String photoText = TextUtils.isEmpty(userService.getMobile()) ? userService.getUserName() : userService.getUserName() + "(" + MaskUtils.mask(userService.getMobile()) + ")";
            JsBridgeService jsBridgeService = RouteProvider.getInstance().getService(JsBridgeService.class);
            // On each watermark request the top activity is located afresh; an empty address falls
            // back to the "未定位" text while the user label stays the same.
            jsBridgeService.registerPhotoWatermark((isFace, onWatermarkCallback) -> {
                FragmentActivity activity = LocationHelper.getTopFragmentActivity();
                LocationHelper.checkPermissionAndLocate(activity, result -> {
                    if (!TextUtils.isEmpty(result.getAddress())) {
                        onWatermarkCallback.onInfoCallback(photoText, result.getAddress());
                    } else {
                        onWatermarkCallback.onInfoCallback(photoText, "未定位");
                    }
                });
            });
        }

    }

    public final void showUserInfoFloat() {
        //显示悬浮按钮
        IUserService userService = RouteProvider.getInstance().getService(IUserService.class);
        if (userService == null) return;
        // The floating button's two offsets are 20 dp and 60 dp, converted to pixels for the
        // current display.
        DxcUtils.show(userService.getUserId(), userService.getMobile(), null, DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(60.0F), null, null);
    }

    public final void showAnnouncementsIfAllowed() {
        // When AgreementDialog.show returns true, the queue waits for its close callback;
        // otherwise it is shown now.
        if (AgreementDialog.show(this, this::onAnnouncementClose)) {
            return;
        }
        showAnnouncementDialog(list);
    }

    @Override
    public PresenterFactory<HomePresenter> createPresenterFactory() {
        // Each presenter is created by calling the HomePresenter constructor.
        return HomePresenter::new;
    }

    /**
     * 切换碎片
     */
    public final void showFragment(int index) {
        //必须判空
        if (getSupportFragmentManager() == null || fragments == null || index >= fragments.size()) {
            return;
        }
        // Selecting the current tab does nothing. Otherwise the old fragment is hidden and the new
        // one shown, or added the first time; for example, going from tab 0 to an unadded tab 2
        // hides 0 and adds 2.
        if (currentTab != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //隐藏当前的fragment
            transaction.hide(fragments.get(currentTab));
            if (fragments.get(index).isAdded()) {
                transaction.show(fragments.get(index));
            } else {
                transaction.add(R.id.viewpager, fragments.get(index));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 更新底部按钮显示
     */
    public final void setTabSelected(int index) {
        // Both indexes are bounds- and null-checked, so a tab list shorter than the fragment list
        // is skipped rather than indexed.
        if (tabViews != null && currentTab < tabViews.size() && tabViews.get(currentTab) != null) {
            tabViews.get(currentTab).setSelected(false);
        }
        if (tabViews != null && index < tabViews.size() && tabViews.get(index) != null) {
            tabViews.get(index).setSelected(true);
        }
    }

    @Override
    public FragmentActivity getPageContext() {
        return MainActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides wrap each super call in the monitoring agent's begin and end
        // hooks, so super must stay between them.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
