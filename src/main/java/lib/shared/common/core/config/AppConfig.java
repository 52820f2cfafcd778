package lib.shared.common.core.config;

import app.mobile.pms.core.env.AppEnvironment;

/** Another name for the app's environment. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The H5 pages are served by the app's host. */
    public String getH5BaseUrl() {
        return AppEnvironment.getInstance().getCurrentHost();
    }

    public String getChannelCode() {
        return AppEnvironment.getInstance().getChannelCode();
    }
}
