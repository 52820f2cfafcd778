/*
 * Base for fragment screens. It can create a fragment-scoped ViewModel and mirror that ViewModel's
 * loading flag into a LoadingDialog. It inflates one root view, keeps it, and binds it with
 * ButterKnife, then calls initView, observeData and initData once the activity exists. The hidden
 * flag pairs page-statistics start and end across hide/show switching and pause/resume, and the
 * NBS session calls wrap each lifecycle callback. Subclasses supply getLayoutId and, to get a
 * ViewModel, override getViewModelClass.
 */
package com.calsalia.wii.core.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.common.base.util.LogUtils;
import com.app.common.base.util.ScreenUtils;
import com.app.common.base.util.StatisticsUtils;
import com.app.common.base.widget.dialog.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {

    /**
     * Set in onAttach by casting the attaching context, so the host must be a FragmentActivity;
     * showLoading builds its dialog on it.
     */
    public FragmentActivity activity;

    /**
     * Called only from observeViewModel after getViewModelClass returned non-null; the provider is
     * scoped to this fragment, so the same instance returns while the fragment lives.
     */
    public void initViewModel() {
        // 实例化ViewModel
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
    }

    /**
     * 获取ViewModel的Class，泛型T的Class
     *
     * @return {@link Class}，不使用ViewModel时为 null
     */
    public Class<T> getViewModelClass() {
        // The default null turns ViewModel support off: observeViewModel returns early, viewModel
        // stays null and no loading dialog is driven.
        return null;
    }

    public final void observeViewModel() {
        // 支持ViewModel
        if (getViewModelClass() != null) {
            initViewModel();
        } else {
            return;
        }
        // LoadingObserver
        viewModel.getLoading().observe(this, loading -> {
            // A null or false value, or a fragment that is no longer added, dismisses the dialog
            // instead of showing it.
            if (loading != null && loading && isAdded()) {
                showLoading();
            } else {
                dismissLoading();
            }
        });
    }

    public LoadingDialog loadingDialog;

    public void showLoading() {
        // The dialog is created lazily on the host activity and reused until dismissLoading drops
        // it; the isShowing check stops repeated true values from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            // Nulling after cancel makes the next showLoading build a fresh dialog rather than
            // reuse a cancelled one.
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public Unbinder unbinder;
    /**
     * Kept across onDestroyView so onCreateView can hand back the same view tree when the fragment
     * returns.
     */
    public View rootView;
    public T viewModel = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before activity is assigned; LiveData delivers to a lifecycle observer only once
        // the fragment is started, so showLoading finds activity already set.
        observeViewModel();
        this.activity = (FragmentActivity) context;
    }

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calsalia.wii.core.base.BaseFragment", container);
        // 已创建过根布局时直接复用, its views bound again after the last onDestroyView unbound them
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calsalia.wii.core.base.BaseFragment");
            return rootView;
        }
        int layoutID = getLayoutId();
        if (layoutID != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(layoutID, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calsalia.wii.core.base.BaseFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs last, so any request it starts finds the observers from observeData
        // already attached.
        initView();
        observeData();
        initData();
    }

    public void initView() {

    }

    /** Attaches the fragment's observers to its view model, after initView. */
    public void observeData() {
    }

    /** Sizes a status bar placeholder view to the status bar. */
    public void fitStatusBar(View view) {
        setTopViewHeight(view);
    }

    public void setStatusBarTextDark(boolean dark) {
        setStatusBarDark(dark);
    }

    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView, which must have run first; the bound view fields
        // are released while rootView itself is kept.
        unbinder.unbind();
    }

    // 当前是否处于隐藏状态（hide/show 切换）
    public boolean hidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onPause and onResume skip statistics while hidden, since hiding already
        // ended the page and showing starts it again.
        this.hidden = hidden;
        if (hidden){
            statisticsEnd();
        }else {
            statisticsStart();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        // Example: a fragment that is hidden and then paused records one end, from
        // onHiddenChanged, not a second one here.
        if (!hidden)
            statisticsEnd();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.calsalia.wii.core.base.BaseFragment");
        super.onResume();
        if (!hidden)
            statisticsStart();
        NBSFragmentSession.fragmentSessionResumeEnd("com.calsalia.wii.core.base.BaseFragment");
    }

    /**
     * 统计 - 启动
     */
    public void statisticsStart() {
        LogUtils.debugWithTag("fragmentStatistics-start",  this.getClass().getCanonicalName());
        StatisticsUtils.onPageStart(this.getClass().getCanonicalName());
    }

    /**
     * 统计 - 结束
     */
    public void statisticsEnd() {
        LogUtils.debugWithTag("fragmentStatistics-end", this.getClass().getCanonicalName());
        StatisticsUtils.onPageEnd(this.getClass().getCanonicalName());
    }

    /**
     * 设置状态栏是 暗 还是 亮
     * @param isDark  true  黑色
     */
    public void setStatusBarDark(boolean isDark) {
        // requireActivity throws when the fragment is not added, so this check turns the call into
        // a no-op on a detached fragment; below API 23 nothing changes.
        if (isAdded()) {
            Window window = requireActivity().getWindow();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (isDark) {
                    // The light-status-bar flag gives dark status bar icons; both branches keep
                    // content laid out under the status bar.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
    }

    /**
     * 设置 topView
     */
    public void setTopViewHeight(View view) {
        if (isAdded()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setVisibility(View.VISIBLE);
                // The view must already sit in a layout, because its existing LayoutParams are
                // edited and set back; below API 21 the placeholder is hidden instead.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ScreenUtils.getStatusBarHeight(getContext());
                view.setLayoutParams(layoutParams);
                LogUtils.debug("================> layoutParams.height : " + layoutParams.height);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calsalia.wii.core.base.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calsalia.wii.core.base.BaseFragment");
    }

}
