package com.calsalia.wii.user.api;

import app.api.ApiUrls;

/** The Me tab's server paths. */
public interface UserApi {
    String USER_INFO = ApiUrls.userUrl;
    String LOGOUT = ApiUrls.logoutUrl;
    String APP_CONFIG = ApiUrls.appConfigUrl;
}
