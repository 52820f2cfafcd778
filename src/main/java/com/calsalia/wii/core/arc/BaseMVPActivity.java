package com.calsalia.wii.core.arc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.base.widget.dialog.LoadingDialog;
import com.app.common.core.mvp.PresenterFactory;
import com.app.common.home.main.MainView;
import com.calsalia.wii.home.bean.AnnouncementInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.common.lib.base.annotation.CreatePresenter;
import app.core.arc.base.mvp.BasePresenter;
import app.core.arc.base.mvp.PresenterDelegate;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page driven by a presenter P, made by createPresenterFactory() or createPresenter() or else
 * from the class that {@link CreatePresenter} names. onCreate lays out getLayoutId(), binds the
 * views, runs initContent (and through it init and onInit), attaches the presenter and then runs
 * onInitFinished.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends AppCompatActivity {
    public static final String ANNOUNCEMENT_URL = "/propertyApp/v1/notice/popup";
    public PresenterDelegate<P> presenterDelegate;
    public Unbinder unbinder;
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public PresenterFactory<P> createPresenter() {
        CreatePresenter annotation = getClass().getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            return null;
        }
        return () -> {
            try {
                @SuppressWarnings("unchecked")
                P presenter = (P) annotation.value().newInstance();
                return presenter;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.core.arc.base.mvp.PresenterFactory<P> factory = createPresenterFactory();
        presenterDelegate = new PresenterDelegate<>(factory != null ? factory : createPresenter());
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initContent(savedInstanceState);
        presenterDelegate.attachView(this, savedInstanceState);
        onInitFinished();
    }

    public app.core.arc.base.mvp.PresenterFactory<P> createPresenterFactory() {
        return null;
    }

    public void initContent(Bundle savedInstanceState) {
        init(savedInstanceState);
        onInit(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    /** Runs once the presenter is attached. */
    public void onInitFinished() {
    }

    /** Colours the status bar (the page's home version passes no top view). */
    public void initStatusBar(int color, Object topView) {
        getWindow().setStatusBarColor(color);
    }

    public void initView() {
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fetches the pop-up announcements of the given type and hands them, as a list that may be
     * shortened, to the home page.
     */
    public void loadAnnouncements(int type, Object params) {
        fetchAnnouncements(type, data -> {
            if (!isFinishing() && BaseMVPActivity.this instanceof MainView) {
                ((MainView) BaseMVPActivity.this).onAnnouncementLoad(data);
            }
        });
    }

    /** Fetches the pop-up announcements of the given type; the receiver gets a list that it may shorten. */
    public static void fetchAnnouncements(int type, Consumer<List<AnnouncementInfoBean>> receiver) {
        HttpClient.get(ANNOUNCEMENT_URL + "?type=" + type, new JsonCallback<List<AnnouncementInfoBean>>(false, false) {
            @Override
            public void onSuccess(List<AnnouncementInfoBean> data) {
                receiver.accept(data == null ? new ArrayList<>() : new ArrayList<>(data));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterDelegate.saveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        hideProgress();
        presenterDelegate.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
