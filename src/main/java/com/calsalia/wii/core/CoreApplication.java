package com.calsalia.wii.core;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.NFCService;
import com.calsalia.wii.pub.fragment.PersonalFragment;
import com.calsalia.wii.workbench.fragment.WorkbenchFragment;

import app.mobile.pms.core.util.ActivityStack;
import app.plugin.ProjectPlugin;
import app.service.ServiceLocator;

/**
 * The application: sets up the router (with the tab fragments' routes), keeps the activity stack,
 * fills the service locator, registers the app's handlers on the Flutter channels and lets its pages
 * receive NFC tags at launch.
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
        // The fragments the home page's tabs open by route: ARouter's compiler takes a @Route only on
        // a support-library Fragment, so their groups are added as it would have generated them.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/workbench/workbenchFragment", RouteMeta.build(
                RouteType.FRAGMENT, WorkbenchFragment.class, "/workbench/workbenchfragment", "workbench", null, -1, Integer.MIN_VALUE)));
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/user/personalFragment", RouteMeta.build(
                RouteType.FRAGMENT, PersonalFragment.class, "/user/personalfragment", "user", null, -1, Integer.MIN_VALUE)));
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ServiceLocator.getInstance().initServices();
        new ProjectPlugin().registerProjectHandler();
        ARouter.getInstance().navigation(NFCService.class).initNFC(this);
    }
}
