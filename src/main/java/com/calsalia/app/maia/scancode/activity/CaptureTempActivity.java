/*
 * Serves as the routed entry screen that makes sure storage and camera permissions are granted
 * before opening CaptureActivity with its own extras, then closes itself after 500 ms. On Android
 * M and above, if any permission is missing, it requests all three through RxPermissions. A denial
 * reports code 2002 to the callback and shows a hint. Below M, or when everything is already
 * granted, it launches the scanner at once.
 */
package com.calsalia.app.maia.scancode.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.ScanCodeService;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.scancode.R;
import com.calsalia.app.maia.scancode.store.ScanCodeBundleContainer;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 扫码中转页
 */
@SuppressLint("CheckResult")
@Route(path = "/maia_scancode/page/scancode")
public class CaptureTempActivity extends FragmentActivity {

    /**
     * Forwarded unchanged to CaptureActivity.launch, which copies it into the scanner's intent.
     */
    public Bundle bundle;

    public ScanCodeService.Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_temp_scan_code);

        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }else{
            bundle = new Bundle();
        }

        // Read from the shared container that CaptureActivity also reads, so both screens report
        // to the same callback.
        callback = ScanCodeBundleContainer.getInstance().getCallback();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!checkPermissionAllGranted()) {

                //使用第三方库请求权限
                RxPermissions rxPermissions = new RxPermissions(CaptureTempActivity.this);
                // The request emits one Boolean, true only when every listed permission is
                // granted; denying any one of them takes the failure branch.
                rxPermissions.request(PERMISSIONS)
                        .subscribe(new Consumer<Boolean>() {
                                       @Override
                                       public void accept(Boolean granted) {
                                           if (granted) {
                                               CaptureActivity.launch(CaptureTempActivity.this,bundle);

                                           } else {
                                               if (callback != null) {
                                                   callback.onFail(2002,"相机权限未打开");
                                               }
                                               MainThreadPostUtils.toast("请前往设置中开启权限");
                                           }

                                           // The screen finishes in both branches after 500 ms,
                                           // with or without launching the scanner.
                                           MainThreadPostUtils.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   finish();
                                               }
                                           }, 500);

                                       }
                                   }
                        );
            }else {
                // All permissions are already granted, so the scanner opens without asking.
                CaptureActivity.launch(this,bundle);
                MainThreadPostUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }

        }else {
            CaptureActivity.launch(this,bundle);
            MainThreadPostUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }

    }

    /**
     * Uses the application context, so it works without an activity; it returns false at the first
     * permission not granted.
     */
    public static boolean checkPermissionAllGranted() {

        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same list is checked and requested: the two storage permissions for picking photos and
     * the camera permission for the live scan.
     */
    public final static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
}
