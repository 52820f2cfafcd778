/*
 * Adds watermarks to views on request and, after init, follows activity lifecycle events to track
 * the top activity, listen for screenshots while an activity is resumed, and show a floating
 * watermark on activities the helper marks as automatic. Every public entry point returns early,
 * with only a log line, when the high text contrast flag is set. One lazily created
 * WaterMarkManager is shared by the direct calls and the lifecycle callbacks. The callbacks do
 * nothing until init has registered them.
 */
package com.calsalia.app.maia.watermark.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.WaterMarkService;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.watermark.common.CommonParameter;
import com.calsalia.app.maia.watermark.floatingview.WaterMarkFloatingView;
import com.calsalia.app.maia.watermark.helper.WaterMarkHelper;
import com.calsalia.app.maia.watermark.manager.WaterMarkActivityManager;
import com.calsalia.app.maia.watermark.manager.WaterMarkManager;
import com.calsalia.app.maia.watermark.manager.WaterMarkScreenShotsManager;

import java.util.Map;

/**
 * The route path lets ARouter find this WaterMarkService implementation by path.
 */
@Route(path = "/maia_watermark/service/watermark")
public class WaterMarkServiceImpl implements WaterMarkService {

    /**
     * Created on first use and then shared, so state set by one caller is seen by the others.
     */
    public WaterMarkManager mWaterMarkManager;
    public WaterMarkFloatingView mWaterMarkFloatingView;
    public WaterMarkScreenShotsManager mWaterMarkScreenShotsManager;

    /**
     * Non-null once init has run, which stops later init calls from registering a second set of
     * callbacks.
     */
    public Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    private WaterMarkManager getWaterMarkManager() {
        if (mWaterMarkManager == null) {
            mWaterMarkManager = new WaterMarkManager();
        }
        return mWaterMarkManager;
    }

    @Override
    public void addWaterMark(View v) {
        if (CommonParameter.isHighTextContrastEnabled) {
            LogUtils.e("isHighTextContrastEnabled = true");
            return;
        }

        // checkInit runs before the manager sets the watermark on the view.
        WaterMarkHelper.checkInit();
        getWaterMarkManager().setWaterMark(v);
    }

    @Override
    public void init(Context context) {

        if (CommonParameter.isHighTextContrastEnabled) {
            LogUtils.e("isHighTextContrastEnabled = true");
            return;
        }

        if (mActivityLifecycleCallbacks == null) {
            mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    WaterMarkActivityManager.getInstance().setTopActivity(activity);
                    // Each new activity triggers update with the current time in milliseconds as a
                    // decimal string.
                    getWaterMarkManager().update(String.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    WaterMarkActivityManager.getInstance().setTopActivity(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {

                    WaterMarkActivityManager.getInstance().setTopActivity(activity);

                    // Built once from the first resumed activity's Application and reused
                    // afterwards. Capture starts with a new listener on every resume and is
                    // stopped again in onActivityPaused.
                    if (mWaterMarkScreenShotsManager == null) {
                        mWaterMarkScreenShotsManager = new WaterMarkScreenShotsManager(activity.getApplication());
                    }

                    mWaterMarkScreenShotsManager.startCaptureScreenshots(new WaterMarkScreenShotsManager.OnScreenShotListener() {
                        @Override
                        public void onShot(String imagePath) {
                            LogUtils.e("截屏成功，imagePath = " + imagePath);

                            // Each detected screenshot calls push(1, true) on the shared manager.
                            getWaterMarkManager().push(1, true);
                        }
                    });

                    // Activities that are not automatic still get screenshot listening, but no
                    // floating view.
                    if (!WaterMarkHelper.isAutoWaterMark(activity)) {
                        return;
                    }

                    // The view is bound to the activity that created it and is reused until a
                    // successful dismiss clears the field. The next automatic activity then builds
                    // a fresh view for itself.
                    if (mWaterMarkFloatingView == null) {
                        mWaterMarkFloatingView = new WaterMarkFloatingView(activity);
                    }
                    mWaterMarkFloatingView.show(new WaterMarkFloatingView.Callback() {
                        @Override
                        public void onSuccess(View view) {
                            WaterMarkHelper.addWaterMark(view);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }

                @Override
                public void onActivityPaused(Activity activity) {

                    // A paused activity may never have created a floating view, for example a
                    // non-automatic one, so both fields are null-checked.
                    if (mWaterMarkScreenShotsManager != null) {
                        mWaterMarkScreenShotsManager.stopCaptureScreenshots();
                    }

                    if (mWaterMarkFloatingView != null) {
                        mWaterMarkFloatingView.dismiss(new WaterMarkFloatingView.Callback() {
                            @Override
                            public void onSuccess(View view) {
                                // The field is cleared only on success. If dismiss fails, the old
                                // view stays and is shown again on the next resume.
                                mWaterMarkFloatingView = null;
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }

                // Stop, save and destroy are no-ops, so all teardown happens on pause.
                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            // The callbacks are registered on GlobalConfig's Application rather than on the
            // context argument.
            GlobalConfig.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    @Override
    public void addWaterMark(View v, Map<String, Object> extendValueMap) {

        if (CommonParameter.isHighTextContrastEnabled) {
            LogUtils.e("isHighTextContrastEnabled = true");
            return;
        }

        WaterMarkHelper.checkInit();
        // The extend values reach the manager before setWaterMark, so this watermark call comes
        // after them.
        getWaterMarkManager().addExtendValue(extendValueMap);
        getWaterMarkManager().setWaterMark(v);
    }
}
