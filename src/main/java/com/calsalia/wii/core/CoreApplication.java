package com.calsalia.wii.core;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.NFCService;

import app.mobile.pms.core.util.ActivityStack;
import app.plugin.ProjectPlugin;
import app.service.ServiceLocator;

/**
 * The application: sets up the router, keeps the activity stack, fills the service locator,
 * registers the app's handlers on the Flutter channels and lets its pages receive NFC tags at launch.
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
        ARouter.getInstance().navigation(NFCService.class).initNFC(this);
    }
}
