/*
 * Builds endpoint URLs by appending fixed paths to the environment's current host, which is read
 * once when these constants are initialised.
 */
package app.api;

import app.mobile.pms.core.env.AppEnvironment;

public interface ApiUrls {
    String baseUrl = AppEnvironment.getInstance().getCurrentHost();
    String logoutUrl = baseUrl + "/propertyApp/v1/auth/logout";
    String userUrl = baseUrl + "/propertyApp/v1/index/user";

    String appConfigUrl = baseUrl + "/propertyApp/v1/index/getAppConfig";
}
