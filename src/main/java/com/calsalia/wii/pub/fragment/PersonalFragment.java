/*
 * Profile tab backed by PersonalViewModel. initView asks the view model to load the user, and
 * observeData wires three LiveData streams to showUserInfo, showItems and handleLogout. Scrolling
 * the content fades the title bar from transparent to white over the first 100dp, and from the
 * halfway point on the title and status bar text turn dark. Logout goes through a confirm dialog;
 * a true logout state opens LoginActivity and finishes the host activity.
 */
package com.calsalia.wii.pub.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.wii.core.base.BaseFragment;
import com.calsalia.wii.lib_view.CommonDialog;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.LoginActivity;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.calsalia.wii.pub.adapter.PersonalAdapter;
import com.calsalia.wii.user.viewmodel.PersonalViewModel;

import shared.platform.mobile.core.util.ColorUtils;
import shared.platform.mobile.core.util.DisplayUtils;
import shared.platform.mobile.core.util.PageTracker;

import java.util.List;

public class PersonalFragment extends BaseFragment<PersonalViewModel> {
    public TextView tvName;
    public RecyclerView recyclerView;
    public TextView tvPhone;
    public NestedScrollView svContent;
    public LinearLayout llTitle;
    public View viewStatus;
    public TextView tvTitle;
    /**
     * Set once the bar turns fully opaque, so further scroll events past the threshold skip
     * repeated color and status bar updates; any scroll back below the threshold clears it.
     */
    public boolean refreshed = false;
    public ImageView ivTopBg;
    public boolean hidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        if (viewStatus != null) {
            fitStatusBar(viewStatus);
        }
        viewModel.loadUserInfo();
    }

    @Override
    public Class<PersonalViewModel> getViewModelClass() {
        return PersonalViewModel.class;
    }

    @Override
    public void observeData() {
        viewModel.getUserInfoLiveData().observe(this, this::showUserInfo);
        viewModel.getItems().observe(this, this::showItems);
        viewModel.getLogoutState().observe(this, this::handleLogout);
        svContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // alpha is scroll distance as a fraction of 100dp. E.g. at density 2 that is 200px, so
            // scrollY 50 gives 0.25 (white title, light status text), 120 gives 0.6 (dark text),
            // and 200 or more takes the opaque branch.
            float alpha = (float) scrollY / DisplayUtils.dp2px(getContext(), 100f);
            if (alpha < 1) {
                refreshed = false;
                llTitle.setBackgroundColor(ColorUtils.withAlpha(alpha, 0xffffffff));
                if (alpha >= 0.5) {
                    tvTitle.setTextColor(ColorUtils.getColor(getContext(), R.color.color_333333));
                    setStatusBarTextDark(true);
                } else {
                    tvTitle.setTextColor(0xffffffff);
                    setStatusBarTextDark(false);
                }
            } else {
                if (!refreshed) {
                    refreshed = true;
                    llTitle.setBackgroundColor(0xffffffff);
                    tvTitle.setTextColor(ColorUtils.getColor(getContext(), R.color.color_333333));
                    setStatusBarTextDark(true);
                }
            }
        });
    }

    public void logout() {
        new CommonDialog.Builder(getActivity())
                .setMessage(R.string.sure_to_logout)
                .setOnConfirmListener(v -> {
                    viewModel.logout();
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            // Uses the same tracker name as onPause, so each start pairs with an end under one
            // key.
            PageTracker.end("个人中心页");
        } else {
            PageTracker.start("个人中心页");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when hidden, because onHiddenChanged(true) has already ended the page.
        if (!hidden) PageTracker.end("个人中心页");
    }

    public final void showItems(List<UserInfoBean.Item> items) {
        // Each emission installs a new adapter instead of updating the existing one.
        recyclerView.setAdapter(new PersonalAdapter(items));
    }

    public final void handleLogout(boolean logout) {
        if (logout) {
            Activity activity = getActivity();
            // A detached fragment has no activity, so the navigation is skipped.
            if (activity != null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                activity.finish();
            }
        }
    }

    public final void showUserInfo(UserInfoBean userInfo) {
        tvName.setText(userInfo.getName());
        tvPhone.setText(userInfo.getPhone());

    }
}
