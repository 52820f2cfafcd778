package com.calsalia.wii.core;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import app.mobile.pms.core.util.ActivityStack;
import app.plugin.ProjectPlugin;
import app.service.ServiceLocator;

/**
 * The application: sets up the router, keeps the activity stack, fills the service locator and
 * registers the app's handlers on the Flutter channels at launch.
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
        new ProjectPlugin().registerProjectHandler();
    }
}
