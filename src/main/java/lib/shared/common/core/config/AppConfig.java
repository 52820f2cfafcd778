package lib.shared.common.core.config;

import app.mobile.pms.core.env.AppEnvironment;

/** Another name for the app's environment. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getChannelCode() {
        return AppEnvironment.getInstance().getChannelCode();
    }
}
