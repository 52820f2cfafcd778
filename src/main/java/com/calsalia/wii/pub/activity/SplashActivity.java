/*
 * Launch screen at route /wii/welcome. On initData it asks for the phone-state permission on
 * Android 6.0 and later, and whatever the answer it opens the /wii/homePage route after 1000 ms,
 * finishing itself once that page arrives. Server time sync starts at once through the view model.
 * The permission subscription is kept in disposable and disposed in onDestroy.
 */
package com.calsalia.wii.pub.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.home.ui.splash.SplashViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

@Route(path = "/wii/welcome")
public class SplashActivity extends BaseActivity<SplashViewModel> {

    /**
     * Holds the permission request subscription so onDestroy can dispose it.
     */
    public Disposable disposable;

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        initWindow();
        // Below Android 6.0 there is no runtime permission request, so only the delayed navigation
        // is posted; both paths wait the same 1000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            disposable = new RxPermissions(this)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            new Handler(Looper.getMainLooper()).postDelayed(this::navigateToHome, 1000);
                        } else {
                            // 权限被用户拒绝的处理
                            new Handler(Looper.getMainLooper()).postDelayed(this::navigateToHome, 1000);
                        }
                    });
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::navigateToHome, 1000);
        }
        // Runs immediately, without waiting for the permission answer or the navigation delay.
        viewModel.syncServerTime();
    }


    public final void navigateToHome() {
        // Only onArrival acts: the splash finishes after the home page opens, so back does not
        // return to it; if the route is lost or interrupted the splash stays open.
        ARouter.getInstance().build("/wii/homePage").navigation(this, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Dispose only a live subscription; a null one means no request was made.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

}
