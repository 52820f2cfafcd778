package com.calsalia.wii.core.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calsalia.wii.pub.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page with an optional view model of type T: lays out getLayoutId(), binds the views, makes
 * the view model and then calls initData().
 */
public abstract class BaseActivity<T> extends AppCompatActivity {
    public T viewModel;
    public Unbinder unbinder;

    public Class<T> getViewModelClass() {
        return null;
    }

    public abstract int getLayoutId();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        Class<T> viewModelClass = getViewModelClass();
        if (viewModelClass != null) {
            viewModel = (T) new ViewModelProvider(this).get((Class) viewModelClass);
        }
        initData();
    }

    public void initData() {
    }

    /** Lays the page out under a transparent status bar. */
    public void initWindow() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Shows the title in the page's title bar (its tv_title); showBack tells whether the page goes back. */
    public void initTitleBar(String title, boolean showBack) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
