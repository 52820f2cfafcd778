/*
 * Hosts the home screen: the presenter loads tab buttons, the bottom navigation view turns them
 * into fragments and tab labels, and this activity shows one fragment at a time in one container
 * while hiding the rest. initViews wires the listeners, loadSuccess hands the button list to the
 * navigation view, and its binding callback adds the first fragment and preloads the next.
 * mFragments, tabViews and mCurFragmentIndex are shared by switching, tab selection and reset on a
 * new intent. Announcements are shown one dialog at a time; once none remain the upgrade check
 * runs, and a finished or cancelled upgrade is reported back to the presenter.
 */
package com.calsalia.wii.pub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common.account.AccountManager;
import com.app.common.core.mvp.PresenterFactory;
import com.app.common.core.net.model.ApiError;
import com.app.common.core.util.CollectionUtils;
import com.app.common.core.util.ResourceManager;
import com.app.common.core.util.ToastUtils;
import com.app.common.home.main.MainPresenter;
import com.app.common.home.main.MainView;
import com.app.common.upgrade.UpgradeHelper;
import com.app.common.upgrade.UpgradeManager;
import com.bumptech.glide.Glide;
import com.calsalia.wii.home.bean.AnnouncementInfoBean;
import com.calsalia.wii.core.arc.BaseMVPActivity;
import com.calsalia.wii.home.dialog.AnnouncementDialog;
import com.calsalia.wii.lib_view.NetInfoView;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.bean.IndexButton;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

/**
 * 首页容器Activity
 */
@Route(path = "/wii/homePage", extras = 1)
public class MainActivity extends BaseMVPActivity<MainPresenter> implements MainView, UpgradeManager.OnUpgradeStateChangedListener {
    public BottomNavigationView bottomNavigationView;
    public AnnouncementDialog announcementDialog;
    public Fragment[] mFragments;
    /**
     * Kept in a field so preloadNextFragment can add to the same open transaction that
     * onItemsBound begins and later commits.
     */
    public FragmentTransaction transaction;
    /**
     * Index of the visible fragment and selected tab; during a tab click it still holds the old
     * index until both switch steps have read it.
     */
    public int mCurFragmentIndex = 0;
    public TextView[] tabViews;
    public NetInfoView netInfoView;
    /**
     * Announcements not yet shown; showAnnouncements removes items from this list as it shows
     * them, and onResume continues from what is left.
     */
    public List<AnnouncementInfoBean> announcements;

    /**
     * Starts at 0, so the first back press is always more than 3000 ms after it and only shows the
     * hint.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        initViews();
        // Paired with unregister in onDestroy so upgrade state changes reach onUpgradeStateChanged
        // only while this activity lives.
        UpgradeManager.register(this);
    }

    @Override
    public FragmentActivity getPageContext() {
        return this;
    }

    public final void initViews() {
        loadAnnouncements(0, null);
        bottomNavigationView = findViewById(R.id.navigation_container);
        netInfoView = findViewById(R.id.emtpyView);
        // Retry from the error or empty view reloads the tab data; the presenter is checked first
        // because it may not exist yet.
        netInfoView.setOnErrorClickListener(view -> {
            if (getPresenter() != null) {
                getPresenter().loadData();
            }
        });
        bottomNavigationView.setBindFragmentListener(new BottomNavigationView.BindFragmentListener() {

            @Override
            public void onEmpty() {
                // No bound items means the account has no usable tabs, so the user is logged out
                // and told to contact an administrator.
                AccountManager.getInstance().logout();
                ToastUtils.showLong("暂无权限登录本软件,请联系管理员处理");
            }

            @Override
            public void onItemsBound(final Fragment[] fragments, final TextView[] views) {
                mFragments = fragments;
                tabViews = views;

                transaction = getSupportFragmentManager().beginTransaction();
                // Only the current fragment is added visible; the next one is added hidden in the
                // same transaction, and commitAllowingStateLoss keeps the commit from throwing if
                // state was already saved.
                transaction.add(R.id.fragments_container, mFragments[mCurFragmentIndex]);

                // 预加载后面的一个fragment
                preloadNextFragment();

                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onItemClick(int position) {
                // Order matters: switchFragment and updateTabSelection both read mCurFragmentIndex
                // as the old tab, so it is updated last. From tab 0 to 2: hide fragment 0, add or
                // show 2, deselect tab 0, select tab 2, then the index becomes 2.
                switchFragment(position);
                updateTabSelection(position);
                mCurFragmentIndex = position;
            }
        });
    }

    public final void preloadNextFragment() {
        // Nothing to preload past the last fragment: with 3 fragments and index 2, 3 >= 3 returns.
        // Must be called while the shared transaction is still open.
        if (mCurFragmentIndex + 1 >= mFragments.length) {
            return;
        }
        transaction.add(R.id.fragments_container, mFragments[mCurFragmentIndex + 1]);
        transaction.hide(mFragments[mCurFragmentIndex + 1]);
    }

    @Override
    public PresenterFactory<MainPresenter> createPresenter() {
        return () -> new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void loadFail(ApiError error) {
        hideProgress();
        // After hiding progress, a null error or empty code changes nothing; codes 110, 112, 113
        // show the retryable error view, 114 and 115 show the empty message, any other code leaves
        // the view as it is.
        if (error == null || TextUtils.isEmpty(error.code)) {
            return;
        }
        switch (error.code) {
            case "110":
            case "112":
            case "113":
                netInfoView.showError();
                break;
            case "114":
            case "115":
                netInfoView.showEmpty(getString(R.string.info_empty));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSuccess(List<IndexButton> result) {
        hideProgress();
        if (netInfoView != null) {
            netInfoView.setVisibility(View.GONE);
        }
        // Handing the list to the navigation view is what leads to the fragment binding callbacks.
        bottomNavigationView.setData(result);
    }

    @Override
    public void onAnnouncementLoad(List<AnnouncementInfoBean> announcements) {
        showAnnouncements(announcements);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpgradeManager.unregister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press, or one more than 3000 ms after the last, shows a hint and returns false
        // without calling super. A second press within 3 s clears image memory, releases resources
        // and flushes analytics, then lets super handle the back key. Example: presses at 10000
        // and 12000 ms exit; at 10000 and 14000 ms the hint shows again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果按的是返回键
            long currentTime = System.currentTimeMillis();
            // 两次按返回键的间隔超过3秒时只提示，不退出
            if ((currentTime - lastBackPressTime) > 3000) {
                ToastUtils.show(getString(R.string.close_app));
                lastBackPressTime = currentTime;
                return false;
            } else {
                Glide.get(this).clearMemory();
                ResourceManager.getInstance().release();
                ZhugeSDK.getInstance().flush(getApplicationContext());
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets to the first tab and removes every fragment. Each removal is its own
        // transaction, committed with plain commit(); the tabs are then loaded and bound again.
        mCurFragmentIndex = 0;
        // If tabs were never bound there is nothing to remove and no reload is started, though the
        // index is still reset.
        if (mFragments == null) {
            return;
        }
        for (Fragment item : mFragments) {
            getSupportFragmentManager().beginTransaction().remove(item).commit();
        }
        getPresenter().loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming continues with the remaining announcements; when none remain this triggers the
        // upgrade check again on each resume.
        showAnnouncements(announcements);
    }

    @Override
    public void onUpgradeStateChanged(int state) {
        // Only NO_UPGRADE and CANCELLED notify the presenter. All other states are ignored.
        if (state == UpgradeManager.NO_UPGRADE || state == UpgradeManager.CANCELLED) {
            // The presenter decides what follows a finished or skipped upgrade.
            getPresenter().onUpgradeFinished();
        }
    }

    /**
     * 处理Fragment的切换
     *
     * @param position 目标位置
     */
    public final void switchFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Tapping the already selected tab changes nothing; the begun transaction is simply not
        // committed.
        if (mCurFragmentIndex == position) {
            return;
        }

        //隐藏当前页面，目标页面未添加则添加，否则显示
        ft.hide(mFragments[mCurFragmentIndex]);
        // A fragment is added on its first visit and only shown afterwards, so hidden fragments
        // keep their state; the preloaded next fragment is already added and is just shown.
        if (!mFragments[position].isAdded()) {
            ft.add(R.id.fragments_container, mFragments[position]);
        } else {
            ft.show(mFragments[position]);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 更新Tab的选择状态
     *
     * @param position 目标位置
     */
    public final void updateTabSelection(int position) {
        //记录选中
        tabViews[mCurFragmentIndex].setSelected(false);
        // Runs before mCurFragmentIndex changes, so the deselected view is the old tab.
        tabViews[position].setSelected(true);
    }

    public final void showAnnouncements(List<AnnouncementInfoBean> data) {
        // An empty or null list means every announcement has been shown, so the upgrade check
        // starts; while a dialog is showing nothing happens, leaving the close listener to
        // continue the chain.
        if (CollectionUtils.isEmpty(data)) {
            UpgradeHelper.checkUpgrade(this);
        } else if (announcementDialog != null && announcementDialog.isShowing()) {
            // 已有公告弹窗在显示时不再弹出
        } else {
            // Takes the first item out of the caller's list, so the list must be mutable. A null
            // first item is dropped without a dialog, and the rest waits until the next resume.
            AnnouncementInfoBean announcement = data.remove(0);
            if (announcement != null) {
                announcementDialog = new AnnouncementDialog(this, announcement).setCloseListener(() -> {
                    showAnnouncements(data);
                });
                announcementDialog.show();
            }
            // Example: with [A, B], A is shown and this stores [B]; closing A shows B and stores
            // []; closing B calls with [] and starts the upgrade check.
            announcements = data;
        }
    }
}
