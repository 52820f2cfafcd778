/*
 * Base fragment that builds a presenter delegate at construction and ties the presenter to the
 * fragment's lifecycle. Views are set up first, then the view attaches, then the subclass hook
 * runs. State is saved through the delegate, and the view detaches in onDestroy.
 */
package com.calsalia.wii.core.arc;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.wii.core.base.BaseFragment;

import app.core.arc.base.mvp.BasePresenter;
import app.core.arc.base.mvp.MvpView;
import app.core.arc.base.mvp.PresenterFactory;
import app.core.arc.base.mvp.PresenterDelegate;

public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements MvpView {
    public PresenterDelegate<P> presenterDelegate;

    public BaseMVPFragment() {
        // createPresenterFactory is called from this constructor, so an override runs before the
        // subclass's own field initializers and must not rely on them. The default returns null.
        presenterDelegate = new PresenterDelegate<>(createPresenterFactory());
    }

    public void initView(@NonNull View view) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before attachView, so the presenter finds the views ready. rootView comes
        // from BaseFragment.
        initView(rootView);
        presenterDelegate.attachView(this, savedInstanceState);
        onPresenterAttached();
    }

    public PresenterFactory<P> createPresenterFactory() {
        return null;
    }

    public void onPresenterAttached() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterDelegate.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterDelegate.saveInstanceState(outState);
    }
}
