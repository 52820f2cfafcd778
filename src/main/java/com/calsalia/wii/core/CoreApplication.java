package com.calsalia.wii.core;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import app.mobile.pms.core.util.ActivityStack;
import app.service.ServiceLocator;

/**
 * The application: sets up the router, keeps the activity stack and fills the service locator at
 * launch.
 */
public class CoreApplication extends Application {
    public static CoreApplication instance;

    public static CoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ServiceLocator.getInstance().initServices();
    }
}
