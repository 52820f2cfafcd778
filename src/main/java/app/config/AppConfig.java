package app.config;

import app.mobile.pms.core.env.AppEnvironment;

/** The upload address, on the configured host. */
public interface AppConfig {
    String uploadUrl = AppEnvironment.getInstance().getCurrentHost() + "/attach/resource/upload";
}
