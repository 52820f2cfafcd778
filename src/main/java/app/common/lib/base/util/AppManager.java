package app.common.lib.base.util;

import app.mobile.pms.core.util.ActivityStack;

/** Exits the app by finishing every open page. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void exitApp() {
        ActivityStack.getInstance().clear();
    }
}
